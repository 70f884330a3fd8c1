/*
 * Abstract data-binding base for a menu layout that holds eight nested toggle bindings, two for
 * each of chat, home, profile and star, plus the level and visible variables whose setters
 * subclasses implement. The constructor stores each nested binding and registers it as contained
 * in this one. Subclasses own the dirty-flag logic that turns level and visible into view state.
 */
package com.garreria.melanin.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

public abstract class BaseMenuBinding extends ViewDataBinding {
    /**
     * Holds the value last passed to setLevel by a subclass; getLevel returns it as is, so it is
     * null until a setter has run.
     */
    protected Integer level;
    /**
     * Holds the value last passed to setVisible; like level it stays null until set, and
     * subclasses must handle null when unboxing.
     */
    protected Boolean visible;
    public final ToggleTextBinding chatNavPrimary;
    public final ToggleTextBinding chatNavSecondary;
    public final ToggleTextBinding homeNavPrimary;
    public final ToggleTextBinding homeNavSecondary;
    public final ToggleTextBinding profileNavPrimary;
    public final ToggleTextBinding profileNavSecondary;
    public final ToggleTextBinding starNavPrimary;
    public final ToggleTextBinding starNavSecondary;

    protected BaseMenuBinding(Object _bindingComponent, View _root, int _localFieldCount,
        FrameLayout container,
        ToggleTextBinding chatNavPrimary, ToggleTextBinding chatNavSecondary,
        ToggleTextBinding homeNavPrimary, ToggleTextBinding homeNavSecondary,
        ToggleTextBinding profileNavPrimary, ToggleTextBinding profileNavSecondary,
        ToggleTextBinding starNavPrimary, ToggleTextBinding starNavSecondary
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.chatNavPrimary = chatNavPrimary;
        // setContainedBinding links each nested binding to this one as its container, so the
        // nested bindings are driven as part of this layout rather than on their own.
        setContainedBinding(chatNavPrimary);
        this.chatNavSecondary = chatNavSecondary;
        setContainedBinding(chatNavSecondary);
        this.homeNavPrimary = homeNavPrimary;
        setContainedBinding(homeNavPrimary);
        this.homeNavSecondary = homeNavSecondary;
        setContainedBinding(homeNavSecondary);
        this.profileNavPrimary = profileNavPrimary;
        setContainedBinding(profileNavPrimary);
        this.profileNavSecondary = profileNavSecondary;
        setContainedBinding(profileNavSecondary);
        this.starNavPrimary = starNavPrimary;
        setContainedBinding(starNavPrimary);
        this.starNavSecondary = starNavSecondary;
        setContainedBinding(starNavSecondary);
    }

    /**
     * Subclasses store the value and schedule a rebind; the base class keeps no getter for
     * visible.
     */
    public abstract void setVisible(Boolean visible);

    public Integer getLevel() {
        return level;
    }

    public abstract void setLevel(Integer level);
}
