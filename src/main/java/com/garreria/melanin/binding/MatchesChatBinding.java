/*
 * Abstract base binding that keeps a progress bar, two recyclers and two text views as public
 * fields, plus two protected references that subclasses fill through the abstract setters and the
 * getters return.
 */
package com.garreria.melanin.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garreria.melanin.sendbirdChat.ChatListFragment;
import com.garreria.melanin.sendbirdChat.GroupChannelListViewModel;

public abstract class MatchesChatBinding extends ViewDataBinding {
  protected GroupChannelListViewModel mRecentChatViewModel;
  protected ChatListFragment mMatchesChatViewModel;
  public final ProgressBar progressMatch;
  public final RecyclerView rvMessages;
  public final RecyclerView rvNewMatches;
  public final AppCompatTextView recentEmptyText;
  public final AppCompatTextView txtNoMatches;

  /**
   * progressCircular is accepted but not stored. The assignments map recentUsersRecycler to
   * rvMessages, matchesRecycler to rvNewMatches and matchesProgress to progressMatch.
   */
  protected MatchesChatBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar progressCircular, ProgressBar matchesProgress, RecyclerView recentUsersRecycler,
      RecyclerView matchesRecycler, AppCompatTextView recentEmptyText,
      AppCompatTextView noMatchesText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressMatch = matchesProgress;
    this.rvMessages = recentUsersRecycler;
    this.rvNewMatches = matchesRecycler;
    this.recentEmptyText = recentEmptyText;
    this.txtNoMatches = noMatchesText;
  }
  /**
   * MatchesBinding's implementation stores the value in mRecentChatViewModel, sets a dirty bit and
   * requests a rebind.
   */
  public abstract void setRecentChatViewModel(GroupChannelListViewModel recentChatViewModel);
  public GroupChannelListViewModel getRecentChatViewModel() {
    return mRecentChatViewModel;
  }
  public abstract void setMatchesChatViewModel(ChatListFragment matchesChatViewModel);
  public ChatListFragment getMatchesChatViewModel() {
    return mMatchesChatViewModel;
  }
}
