/*
 * Binds a chat layout to a SendBirdChatViewModel that is set through setHandler. Setters and
 * observable callbacks set bits in dirtyFlags: 0x1 for a loading-state change, 0x2 for a toolbar
 * change, 0x4 for a new handler and 0x8 for a full rebind. executeBindings reads and clears those
 * bits. It then shows or hides the progress bar, gives the view model's adapter to the message
 * list, passes the view model to the included toolbar binding, and finally runs that toolbar's own
 * bindings.
 */
package com.garreria.melanin.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.garreria.melanin.BR;
import com.garreria.melanin.R;
import com.garreria.melanin.sendbirdChat.ChatAdapter;
import com.garreria.melanin.sendbirdChat.SendBirdChatViewModel;
import com.garreria.melanin.utils.RecyclerViewAdaptersKt;

/**
 * Binding for the SendBird chat layout.
 */
public class ChatBinding extends ChatMessagesBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;

    @Nullable
    private static final SparseIntArray SPARSE_VIEW_IDS;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final ProgressBar progressBar;
	// bind flag to dirty
    private long dirtyFlags = -1L;

    static {
        // There are eight binding slots in total; the root at index 0 includes the toolbar layout,
        // whose binding lands at index 3.
        INCLUDES = new ViewDataBinding.IncludedLayouts(8);
        INCLUDES.setIncludes(0, new String[]{"send_bird_chat_toolbar"}, new int[]{3},
                new int[]{R.layout.send_bird_chat_toolbar});
        // Views found by ID fill indexes 4 to 7. Indexes 1 and 2 are not listed here, so they are
        // matched by binding tag, which the constructor then clears.
        SPARSE_VIEW_IDS = new SparseIntArray();
        SPARSE_VIEW_IDS.put(R.id.lin_user_actions, 4);
        SPARSE_VIEW_IDS.put(R.id.edtMessage, 5);
        SPARSE_VIEW_IDS.put(R.id.fabSend, 6);
        SPARSE_VIEW_IDS.put(R.id.btn_attachment, 7);
    }

    public ChatBinding(@NonNull DataBindingComponent bindingComponent,
                       @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, INCLUDES,
                SPARSE_VIEW_IDS));
    }

    private ChatBinding(DataBindingComponent bindingComponent,
                        View root,
                        Object[] bindings) {
        // Two local field ids are used: 0 for the loading-state observable and 1 for the toolbar
        // binding, matching the cases in onFieldChange.
        super(bindingComponent,
                root,
                2,
                (AppCompatImageView) bindings[7],
                (AppCompatEditText) bindings[5],
                (AppCompatImageView) bindings[6],
                (LinearLayout) bindings[4],
                (RecyclerView) bindings[2],
                (ToolbarScreenBinding) bindings[3]);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.progressBar = (ProgressBar) bindings[1];
        this.progressBar.setTag(null);
        // rvChat is stored by the superclass but also carries a binding tag that has to be
        // cleared here.
        this.rvChat.setTag(null);
        setRootTag(root);
		invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (toolbarChat.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the flags rather than ORing them. Bit 0x8 lies inside both masks tested in
            // executeBindings, so the next pass updates every view.
            dirtyFlags = 8;
        }
        toolbarChat.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId,
                                    Object object,
                                    int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeSendBirdState((ObservableBoolean) object, fieldId);
            case 1:
                return onChangeToolbar((ToolbarScreenBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeSendBirdState(ObservableBoolean sendBirdState,
                                          int fieldId) {
        // ObservableBoolean.set reports its change under BR._all, so that is the only id acted on
        // here. Returning true asks for a rebind.
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeToolbar(ToolbarScreenBinding Toolbar, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                // Bit 0x2 is in neither 0xd nor 0xc, so this change only leads to the
                // executeBindingsOn call for the toolbar.
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        toolbarChat.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        ObservableBoolean loadingState;
        SendBirdChatViewModel viewModel;
        ChatAdapter SendBirdChatViewModelGetAdapter = null;
        int loadingVisibility = 0;
        // Copies and clears the flags under the lock. A change that arrives during this pass then
        // sets new bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        viewModel = chatViewModel;
        loadingState = null;

        // Mask 0xd covers loading state, new handler and full rebind. For example, a loading-state
        // change alone gives flags 0x1: 0x1 & 0xd is nonzero, so visibility is recomputed, while
        // 0x1 & 0xc is zero, so the adapter and the toolbar are left alone.
        long dirtyFlagSendBirdChatViewModel = dirtyFlags & 0xdL;
        if (dirtyFlagSendBirdChatViewModel != 0) {
            // read chatViewModel.getAdapter()
            if ((dirtyFlags & 0xcL) != 0) {
                if (viewModel != null) {
                    SendBirdChatViewModelGetAdapter = viewModel.getAdapter();
                }
            }
            if (viewModel != null) {
                // read SendBirdChatViewModel.getLoadingState()
                loadingState = viewModel.getLoadingState();
            }

            // Moves local field 0 onto the current loading state. With null, the old registration
            // is dropped, so a replaced view model's state stops triggering rebinds.
            updateRegistration(0, loadingState);

            boolean isLoading;
            // A missing view model or loading state counts as not loading, which hides the
            // progress bar.
            if (loadingState != null) {
                isLoading = loadingState.get();
            } else {
                isLoading = false;
            }
            if (dirtyFlagSendBirdChatViewModel != 0) {
                if (isLoading) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }
            // progress bar is shown only while loading
            loadingVisibility = isLoading ? View.VISIBLE : View.GONE;
        }
        if ((0xdL & dirtyFlags) != 0) {
            this.progressBar.setVisibility(loadingVisibility);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            RecyclerViewAdaptersKt
                .setChatAdapter(this.rvChat, SendBirdChatViewModelGetAdapter);
            // The toolbar receives the same view model, null included, whenever the handler
            // changes or everything is rebound.
            toolbarChat.setViewModel(viewModel);
        }
        ViewDataBinding.executeBindingsOn(toolbarChat);
    }

    @Override
    public void setHandler(@Nullable SendBirdChatViewModel chatHandler) {
        // Stores into the inherited chatViewModel field. Bit 0x4 makes the next pass reread both
        // the adapter and the loading state.
        this.chatViewModel = chatHandler;
        synchronized (this) {
            // bind flag to set dirty
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.handler);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only BR.handler is accepted, and any other id returns false. A value of another type
        // fails the cast with ClassCastException.
        if (BR.handler == variableId) {
            setHandler((SendBirdChatViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
