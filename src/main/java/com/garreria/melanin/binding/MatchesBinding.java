/*
 * Concrete binding built on MatchesChatBinding. Two variables, a GroupChannelListViewModel and a
 * ChatListFragment, each set a dirty bit and request a rebind. The view model's two
 * ObservableBoolean fields are registered as local fields 0 and 1 and report changes through
 * onFieldChange. executeBindings snapshots the bits, derives the visibilities from the two
 * booleans, and touches a view only when that view's mask overlaps the snapshot.
 */
package com.garreria.melanin.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garreria.melanin.BR;
import com.garreria.melanin.R;
import com.garreria.melanin.sendbirdChat.ChatListFragment;
import com.garreria.melanin.sendbirdChat.GroupChannelListViewModel;
import com.garreria.melanin.sendbirdChat.RecentUsersChatAdapter;
import com.garreria.melanin.utils.RecyclerViewAdaptersKt;
import com.garreria.melanin.views.home.adapter.NewMatchesAdapter;

/**
 * Binds the matches screen. The loading and hasChats flags of recentChatViewModel decide
 * visibility of the recent-users container, recycler and empty text, and each variable supplies
 * one adapter.
 */
public class MatchesBinding extends MatchesChatBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // No included layouts. Three views get the fixed slots 5 to 7 by id; the rest come from
        // binding tags.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.txt_no_matches, 5);
        sViewsWithIds.put(R.id.progress_match, 6);
        sViewsWithIds.put(R.id.progress_circular, 7);
    }
    private final LinearLayout rootLayout;
    private final RelativeLayout recentUsersContainer;

    public MatchesBinding(DataBindingComponent bindingComponent, View root) {
        // Eight slots: index 0 is the root, 1 to 4 are tagged views, and 5 to 7 are the id-mapped
        // ones.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private MatchesBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 2 matches the registration ids used for isRecentLoading (0) and
        // isMatchesLoading (1). bindings[7] is handed to the base constructor, which does not
        // store it.
        super(bindingComponent, root, 2
            , (ProgressBar) bindings[7]
            , (ProgressBar) bindings[6]
            , (RecyclerView) bindings[2]
            , (RecyclerView) bindings[1]
            , (AppCompatTextView) bindings[3]
            , (AppCompatTextView) bindings[5]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Held privately because only executeBindings needs it, to set its visibility.
        this.recentUsersContainer = (RelativeLayout) bindings[4];
        this.recentUsersContainer.setTag(null);
        this.rvMessages.setTag(null);
        this.rvNewMatches.setTag(null);
        this.recentEmptyText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 overlaps every mask used in executeBindings (0x15, 0x16, 0x14, 0x18, 0x17),
                // so a full pass follows.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setRecentChatViewModel(GroupChannelListViewModel RecentChatViewModel) {
        this.mRecentChatViewModel = RecentChatViewModel;
        synchronized(this) {
            // 0x4 meets 0x15, 0x16, 0x14 and 0x17 but not 0x18, so everything except the
            // new-matches adapter is rebound.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.recentChatViewModel);
        super.requestRebind();
    }
    @Override
    public void setMatchesChatViewModel(ChatListFragment MatchesChatViewModel) {
        this.mMatchesChatViewModel = MatchesChatViewModel;
        synchronized(this) {
            // 0x8 meets only the 0x18 mask, so just the new-matches adapter is reset.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.matchesChatViewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The ids match the updateRegistration calls in executeBindings: 0 for isRecentLoading and
        // 1 for isMatchesLoading.
        switch (localFieldId) {
            case 0 :
                return onChangeMRecentChatViewModelIsRecentLoading((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeMRecentChatViewModelIsMatchesLoading((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMRecentChatViewModelIsMatchesLoading(ObservableBoolean MRecentChatViewModelIsMatchesLoading, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        // 0x2 meets 0x16 and 0x17 but not 0x15 or 0x14: the recycler visibility
                        // and the empty text change, while the container and the adapter stay as
                        // they are.
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeMRecentChatViewModelIsRecentLoading(ObservableBoolean MRecentChatViewModelIsRecentLoading, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        // 0x1 meets 0x15 and 0x17, so the container and the empty text are
                        // recomputed.
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Read and clear under the lock, so bits set during this pass lead to another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        GroupChannelListViewModel recentChatViewModel = mRecentChatViewModel;
        ChatListFragment matchesChatViewModel = mMatchesChatViewModel;
        int recentEmptyTextVisibility = View.VISIBLE;
        ObservableBoolean isRecentLoading;
        boolean isRecentLoadingGet;
        int recentUsersContainerVisibility;
        boolean isMatchesLoadingGetNot;
        int recentUsersRecyclerVisibility;
        RecentUsersChatAdapter recentUsersAdapter;
        // 0x17 is the union of every bit except the fragment's. When none is set, the values
        // derived from the view model keep neutral defaults and are never applied.
        if ((dirtyFlags & 0x17L) != 0) {
            if ((dirtyFlags & 0x15L) != 0) {
                // read recentChatViewModel.isRecentLoading
                isRecentLoading = recentChatViewModel != null ? recentChatViewModel.isRecentLoading() : null;
                // Re-registers field 0 on the current object. A null view model gives null, which
                // drops the old registration.
                updateRegistration(0, isRecentLoading);

                // A null view model or field reads as false, that is, not loading.
                isRecentLoadingGet = isRecentLoading != null ? isRecentLoading.get() : false;
                if ((dirtyFlags & 0x15L) != 0) {
                    if (isRecentLoadingGet) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }

                // read isRecentLoadingGet ? View.VISIBLE : View.GONE
                recentUsersContainerVisibility = isRecentLoadingGet ? View.VISIBLE : View.GONE;
            } else {
                // Reached when only 0x2 is set. The container is not updated in that case, so
                // these placeholders are not applied, and the recent flag is read again below if
                // needed.
                isRecentLoading = null;
                isRecentLoadingGet = false;
                recentUsersContainerVisibility = View.VISIBLE;
            }

            // read recentChatViewModel.isMatchesLoading
            ObservableBoolean isMatchesLoading = recentChatViewModel != null ? recentChatViewModel.isMatchesLoading() : null;
            updateRegistration(1, isMatchesLoading);

            boolean isMatchesLoadingGet = isMatchesLoading != null ? isMatchesLoading.get() : false;
            if ((dirtyFlags & 0x16L) != 0) {
                if (isMatchesLoadingGet) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }

            isMatchesLoadingGetNot = !isMatchesLoadingGet;
            if ((dirtyFlags & 0x17L) != 0) {
                if (isMatchesLoadingGetNot) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }

            // read isMatchesLoadingGet ? View.VISIBLE : View.GONE
            recentUsersRecyclerVisibility = (dirtyFlags & 0x16L) != 0 && !isMatchesLoadingGet ? View.GONE : View.VISIBLE;
            // Fetched only when the view model changed or a full rebind is running (0x14).
            recentUsersAdapter = (dirtyFlags & 0x14L) != 0 && recentChatViewModel != null ? recentChatViewModel.getRecentUsersAdapter() : null;
        } else {
            isRecentLoading = null;
            recentUsersAdapter = null;
            isRecentLoadingGet = false;
            recentUsersContainerVisibility = View.VISIBLE;
            recentUsersRecyclerVisibility = View.VISIBLE;
            isMatchesLoadingGetNot = false;
        }
        // Taken from the ChatListFragment variable under 0x18. A null fragment gives a null
        // adapter for rvNewMatches.
        NewMatchesAdapter newMatchesAdapter = (dirtyFlags & 0x18L) != 0 && matchesChatViewModel != null ? matchesChatViewModel.getNewMatchesAdapter() : null;
        boolean isRecentLoadingGetNot;
        // isRecentLoading is only needed when matches are not loading
        if ((dirtyFlags & 0x400L) != 0) {
            // Bit 0x400 was set above only when matches are not loading, so the recent flag is
            // read and registered again here, even if the 0x15 branch skipped it.
            if (recentChatViewModel != null) {
                isRecentLoading = recentChatViewModel.isRecentLoading();
            }
            updateRegistration(0, isRecentLoading);
            if (isRecentLoading != null) {
                isRecentLoadingGet = isRecentLoading.get();
            }
            if ((dirtyFlags & 0x15L) != 0) {
                dirtyFlags |= !isRecentLoadingGet ? 0x800L : 0x1000L;
            }
            isRecentLoadingGetNot = !isRecentLoadingGet;
        } else {
            isRecentLoadingGetNot = false;
        }
        if ((dirtyFlags & 0x17L) != 0) {
            // read !isMatchesLoadingGet && !isRecentLoadingGet ? View.VISIBLE : View.GONE
            boolean nothingLoading = isMatchesLoadingGetNot ? isRecentLoadingGetNot : false;
            if ((dirtyFlags & 0x17L) != 0) {
                dirtyFlags |= nothingLoading ? 0x40L : 0x20L;
            }
            recentEmptyTextVisibility = nothingLoading ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x15L) != 0) {
            this.recentUsersContainer.setVisibility(recentUsersContainerVisibility);
        }
        if ((dirtyFlags & 0x16L) != 0) {
            this.rvMessages.setVisibility(recentUsersRecyclerVisibility);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            // The adapter, possibly null, is handed to the RecyclerViewAdaptersKt helper instead
            // of being set on the recycler directly.
            RecyclerViewAdaptersKt.setRecentUsersAdapter(this.rvMessages, recentUsersAdapter);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            this.rvNewMatches.setAdapter(newMatchesAdapter);
        }
        if ((dirtyFlags & 0x17L) != 0) {
            this.recentEmptyText.setVisibility(recentEmptyTextVisibility);
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): mRecentChatViewModel.isRecentLoading
        flag 1 (0x2L): mRecentChatViewModel.isMatchesLoading
        flag 2 (0x4L): mRecentChatViewModel
        flag 3 (0x8L): mMatchesChatViewModel
        flag 4 (0x10L): null
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Returns false for any id other than the two declared variables.
        if (BR.matchesChatViewModel == variableId) {
            setMatchesChatViewModel((ChatListFragment) variable);
        }
        else if (BR.recentChatViewModel == variableId) {
            setRecentChatViewModel((GroupChannelListViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
