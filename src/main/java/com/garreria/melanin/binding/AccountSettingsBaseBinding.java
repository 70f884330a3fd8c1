/*
 * Declares the shared part of a data-binding class for an account settings layout. The constructor
 * receives the views that the concrete binding has already located and keeps six of them as public
 * final fields. Two protected variables hold a PreferencesViewModel and a nullable notifications
 * flag. The abstract setters are the only way a subclass assigns them, and the getters return
 * whatever those fields hold, which is null until a subclass sets them.
 */
package com.garreria.melanin.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.garreria.melanin.viewmodel.PreferencesViewModel;

abstract public class AccountSettingsBaseBinding extends ViewDataBinding {

	/**
	 * Read by getViewModel. Only a subclass assigns it, through its setViewModel.
	 */
	protected PreferencesViewModel mViewModel;

	protected Boolean mNotificationsEnabled;

	public final LinearLayout containerLayout;

	public final AppCompatImageView avatarImage;

	public final SwitchCompat swNotification;

	public final ToolbarBinding toolbar;

	public final AppCompatTextView titleText;

	public final AppCompatTextView subtitleText;


	protected AccountSettingsBaseBinding(Object bindingComponent,
	                                     View root,
	                                     int localFieldCount,
	                                     LinearLayout containerLayout,
	                                     AppCompatImageView avatarImage,
	                                     CardView cardView3,
	                                     SwitchCompat notificationSwitch,
	                                     ToolbarBinding toolbar,
	                                     AppCompatTextView titleText,
	                                     AppCompatTextView hintText,
	                                     AppCompatTextView subtitleText,
	                                     AppCompatTextView captionText) {
		super(bindingComponent, root, localFieldCount);
		this.containerLayout = containerLayout;
		this.avatarImage = avatarImage;
		// The switch arrives as notificationSwitch and is exposed under the name swNotification.
		this.swNotification = notificationSwitch;
		this.toolbar = toolbar;
		// Marks this binding as the container of the included toolbar binding, so the toolbar's
		// rebind requests are routed through this binding.
		setContainedBinding(this.toolbar);
		this.titleText = titleText;
		this.subtitleText = subtitleText;
	}

	/**
	 * Sets the view model bound to this layout.
	 *
	 * @param viewModel
	 */
	public abstract void setViewModel(@Nullable PreferencesViewModel viewModel);
	public PreferencesViewModel getViewModel() {
		return mViewModel;
	}
	/**
	 * Sets whether notifications are enabled.
	 *
	 * @param notificationsEnabled
	 */
	public abstract void setNotificationsEnabled(@Nullable Boolean notificationsEnabled);
	public Boolean getNotificationsEnabled() {
		return mNotificationsEnabled;
	}
}
