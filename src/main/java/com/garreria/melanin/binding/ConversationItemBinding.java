/*
 * Binds a conversation row layout that has no variables. The constructor locates the profile image
 * and four text views by ID and passes them to the base class. The binding cycle only sets and
 * clears a single dirty bit.
 */
package com.garreria.melanin.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garreria.melanin.R;

public class ConversationItemBinding extends ConversationItemBaseBinding {

	@Nullable
	private static final ViewDataBinding.IncludedLayouts INCLUDES;

	@Nullable
	private static final SparseIntArray SPARSE_VIEW_IDS;

	@NonNull
	private final LinearLayout rootLayout;
	// bind flag to dirty
	private long dirtyFlags = -1L;

	static {
		// There are no included layouts. Views 1 to 5 are found by ID, and index 0, the root, is
		// found by its binding tag.
		INCLUDES = null;
		SPARSE_VIEW_IDS = new SparseIntArray();
		SPARSE_VIEW_IDS.put(R.id.imgProfile, 1);
		SPARSE_VIEW_IDS.put(R.id.tvName, 2);
		SPARSE_VIEW_IDS.put(R.id.tvMsg, 3);
		SPARSE_VIEW_IDS.put(R.id.tvTime, 4);
		SPARSE_VIEW_IDS.put(R.id.tvCount, 5);
	}

	public ConversationItemBinding(@NonNull DataBindingComponent bindingComponent,
	                               @NonNull View view) {
		this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 6, INCLUDES, SPARSE_VIEW_IDS));
	}

	private ConversationItemBinding(DataBindingComponent bindingComponent,
	                                View view,
	                                Object[] bindings) {
		// The local field count is 0 because nothing is observed, which is also why onFieldChange
		// returns false for every id.
		super(bindingComponent,
				view,
				0,
				(AppCompatImageView) bindings[1],
				(AppCompatTextView) bindings[5],
				(AppCompatTextView) bindings[3],
				(AppCompatTextView) bindings[2],
				(AppCompatTextView) bindings[4]);
		this.rootLayout = (LinearLayout) bindings[0];
		this.rootLayout.setTag(null);
		setRootTag(view);
		invalidateAll();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			if (dirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			// One bit is enough, because executeBindings only clears it; hasPendingBindings turns
			// false after the next pass.
			dirtyFlags = 0x1L;
		}
		requestRebind();
	}

	@Override
	protected boolean onFieldChange(int localFieldId,
	                                Object object,
	                                int fieldId) {
		return false;
	}

	@Override
	protected void executeBindings() {
		// nothing is bound; only clear the dirty flags
		synchronized (this) {
			this.dirtyFlags = 0;
		}
	}

    /**
     * Returns true for any variable id, and the passed value is not kept.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout declares no variables.
        return true;
    }
}
