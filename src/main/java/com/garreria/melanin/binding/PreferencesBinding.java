/*
 * Binds a preferences form to a PreferencesViewModel and an enabled flag, in both directions.
 * Setters and LiveData callbacks set bits in mDirtyFlags: 0x1 for the toolbar, 0x2 to 0x80 for the
 * LiveData at local field ids 1 to 7, 0x100 for the enabled flag, 0x200 for a new view model and
 * 0x400 for a full rebind. executeBindings snapshots and clears those bits, rereads only the
 * affected LiveData, writes their text into the views and styles the clear icon. Four
 * InverseBindingListeners copy edited text back into the view model's MutableLiveData.
 */
package com.garreria.melanin.binding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.github.florent37.singledateandtimepicker.SingleDateAndTimePicker;
import com.google.android.material.textfield.TextInputEditText;
import com.garreria.melanin.BR;
import com.garreria.melanin.R;
import com.garreria.melanin.viewmodel.PreferencesViewModel;

public class PreferencesBinding extends DatePickerBinding {

	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes;

	@Nullable
	private static final SparseIntArray sViewsWithIds;
	@NonNull
	private final ConstraintLayout mboundView0;
	@NonNull
	private final AppCompatTextView mboundView2;
	@NonNull
	private final AppCompatTextView mboundView3;
	@NonNull
	private final AppCompatTextView mboundView4;
	@NonNull
	private final AppCompatTextView mboundView5;
	// bind flag to dirty
	private long mDirtyFlags = -1L;

	static {
		// There are eleven binding slots; the root at index 0 includes the toolbar layout, whose
		// binding lands at index 9.
		sIncludes = new ViewDataBinding.IncludedLayouts(11);
		sIncludes.setIncludes(0, new String[]{"custom_toolbar"}, new int[]{9}, new int[]{R.layout.custom_toolbar});
		// Only the date picker, at index 10, is found by ID. Indexes 1 to 8 are matched by binding
		// tag, which the constructor clears on each of those views.
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.datePicker, 10);
	}

	public PreferencesBinding(@NonNull DataBindingComponent bindingComponent,
	                          @NonNull View root) {
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
	}

	private PreferencesBinding(DataBindingComponent bindingComponent,
	                           View root,
	                           Object[] bindings) {
		// Eight local field ids are used: 0 is the toolbar binding, and 1 to 7 are the LiveData
		// registered in executeBindings.
		super(bindingComponent,
				root,
				8,
				(SingleDateAndTimePicker) bindings[10],
				(TextInputEditText) bindings[4],
				(TextInputEditText) bindings[2],
				(TextInputEditText) bindings[6],
				(AppCompatImageView) bindings[8],
				(ToolbarBinding) bindings[9]);
		this.startText.setTag(null);
		this.endText.setTag(null);
		this.noteText.setTag(null);
		this.clearIcon.setTag(null);
		this.mboundView0 = (ConstraintLayout) bindings[0];
		this.mboundView0.setTag(null);
		// The number in each field name does not follow the array index: mboundView2 is index 1,
		// mboundView3 index 3, mboundView4 index 5 and mboundView5 index 7.
		this.mboundView2 = (AppCompatTextView) bindings[1];
		this.mboundView2.setTag(null);
		this.mboundView3 = (AppCompatTextView) bindings[3];
		this.mboundView3.setTag(null);
		this.mboundView4 = (AppCompatTextView) bindings[5];
		this.mboundView4.setTag(null);
		this.mboundView5 = (AppCompatTextView) bindings[7];
		this.mboundView5.setTag(null);
		setRootTag(root);
		invalidateAll();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			if (mDirtyFlags != 0) {
				return true;
			}
		}
		// The included toolbar keeps its own dirty state, so its pending work counts too.
		if (toolbar.hasPendingBindings()) {
			return true;
		}
		return false;
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			// Assigns 0x400 outright. Every mask tested in executeBindings contains it, so the
			// next pass rereads all data, attaches the text watchers and styles the clear icon.
			mDirtyFlags = 1024;
		}
		toolbar.invalidateAll();
		requestRebind();
	}

	@Override
	protected boolean onFieldChange(int localFieldId,
	                                Object object,
	                                int fieldId) {
		// Each case sets bit 1 << localFieldId. The registrations in executeBindings give the ids
		// their meaning: 1 tagline, 2 height, 3 first name, 4 city, 5 email, 6 nickname and 7
		// password.
		switch (localFieldId) {
			case 0:
				return onChangeToolbar((ToolbarBinding) object, fieldId);
			case 1:
				return onChangeTitleText((LiveData<String>) object, fieldId);
			case 2:
				return onChangeSubtitleText((LiveData<String>) object, fieldId);
			case 3:
				return onChangeEmailText((LiveData<String>) object, fieldId);
			case 4:
				return onChangeBirthdayText((LiveData<String>) object, fieldId);
			case 5:
				return onChangeFooterText((LiveData<String>) object, fieldId);
			case 6:
				return onChangeGenderText((LiveData<String>) object, fieldId);
			case 7:
				return onChangePhoneText((LiveData<String>) object, fieldId);
		}
		return false;
	}

	private boolean onChangeToolbar(ToolbarBinding Toolbar, int fieldId) {
		// Only BR._all changes set a bit. Bit 0x1 is in no mask of executeBindings, so this change
		// only leads to the toolbar being executed again at the end of a pass.
		if (fieldId == BR._all) {
			synchronized (this) {
				mDirtyFlags |= 0x1L;
			}
			return true;
		}
		return false;
	}

	private boolean onChangeTitleText(LiveData<String> titleText,
	                                  int fieldId) {
		if (fieldId == BR._all) {
			synchronized (this) {
				mDirtyFlags |= 0x2L;
			}
			return true;
		}
		return false;
	}

	private boolean onChangeSubtitleText(LiveData<String> subtitleText,
	                                     int fieldId) {
		if (fieldId == BR._all) {
			synchronized (this) {
				mDirtyFlags |= 0x4L;
			}
			return true;
		}
		return false;
	}

	private boolean onChangeEmailText(LiveData<String> emailText,
	                                  int fieldId) {
		if (fieldId == BR._all) {
			synchronized (this) {
				mDirtyFlags |= 0x8L;
			}
			return true;
		}
		return false;
	}

	private boolean onChangeBirthdayText(LiveData<String> birthdayText,
	                                     int fieldId) {
		if (fieldId == BR._all) {
			synchronized (this) {
				mDirtyFlags |= 0x10L;
			}
			return true;
		}
		return false;
	}

	private boolean onChangeFooterText(LiveData<String> footerText,
	                                   int fieldId) {
		if (fieldId == BR._all) {
			synchronized (this) {
				mDirtyFlags |= 0x20L;
			}
			return true;
		}
		return false;
	}

	private boolean onChangeGenderText(LiveData<String> genderText,
	                                   int fieldId) {
		if (fieldId == BR._all) {
			synchronized (this) {
				mDirtyFlags |= 0x40L;
			}
			return true;
		}
		return false;
	}

	private boolean onChangePhoneText(LiveData<String> phoneText,
	                                  int fieldId) {
		if (fieldId == BR._all) {
			synchronized (this) {
				mDirtyFlags |= 0x80L;
			}
			return true;
		}
		return false;
	}

	@Override
	public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
		super.setLifecycleOwner(lifecycleOwner);
		toolbar.setLifecycleOwner(lifecycleOwner);
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags;
		LiveData titleTextLiveData;
		LiveData subTitleLiveData;
		LiveData emailLiveData;
		LiveData footerLiveData;
		LiveData birthdayLiveData;
		LiveData genderLiveData;
		LiveData phoneLiveData;
		String taglineText = null;
		String heightText = null;
		String firstNameText = null;
		String birthdayText = null;
		String emailText = null;
		String nicknameText = null;
		String passwordText = null;
		Drawable clearIconAndroidDrawableClearIcon = null;
		synchronized (this) {
			// Snapshots and clears the flags under the lock, so changes that arrive during the
			// pass mark the next pass instead of being lost.
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0L;
		}
		Boolean user = this.user;
		boolean enabled = false;
		PreferencesViewModel viewModel = this.viewModel;
		// 0x500 is the enabled flag plus full rebind, so a new view model (0x200) alone leaves the
		// clear icon untouched.
		long dirtyEnabledFlags = dirtyFlags & 0x500L;
		if (dirtyEnabledFlags != 0L) {
			// unbox the enabled flag
			enabled = ViewDataBinding.safeUnbox(user);
			if (dirtyEnabledFlags != 0L) {
				if (enabled) {
					dirtyFlags |= 4096L;
					dirtyFlags |= 16384L;
				} else {
					dirtyFlags |= 2048L;
					dirtyFlags |= 8192L;
				}
			}
			Context clearIconAndroidGetContext = clearIcon.getContext();
			// Example: setEnabledFlag(true) picks bg_round_yellow and leaves the icon clickable;
			// false or null picks bg_round_gray and makes it unclickable.
			java.lang.Integer clearIconAndroidDrawableClearIcon1 = enabled ? R.drawable.bg_round_yellow : R.drawable.bg_round_gray;
			clearIconAndroidDrawableClearIcon = AppCompatResources.getDrawable(clearIconAndroidGetContext, clearIconAndroidDrawableClearIcon1);
		}
		// 0x6fe covers the LiveData bits 0x2 to 0x80 plus 0x200 and 0x400, and each inner test
		// adds one LiveData bit to 0x600. A new view model therefore rereads and re-registers all
		// seven LiveData, while a tagline change (0x2) runs only the first block and updates only
		// mboundView2.
		if ((dirtyFlags & 0x6feL) != 0) {
			if ((dirtyFlags & 0x602L) != 0) {
				if (viewModel != null) {
					footerLiveData = viewModel.getTagline();
				} else {
					footerLiveData = null;
				}
				// Registers the tagline under local field 1 so that its changes reach
				// onFieldChange. With a null view model it passes null, which drops the old
				// observer and leaves the text null.
				updateLiveDataRegistration(1, footerLiveData);
				if (footerLiveData != null) {
					taglineText = (String) footerLiveData.getValue();
				}
			}
			if ((dirtyFlags & 0x604L) != 0) {
				if (viewModel != null) {
					subTitleLiveData = viewModel.getHeight();
				} else {
					subTitleLiveData = null;
				}
				updateLiveDataRegistration(2, subTitleLiveData);
				if (subTitleLiveData != null) {
					heightText = (String) subTitleLiveData.getValue();
				}
			}
			if ((dirtyFlags & 0x608L) != 0) {
				if (viewModel != null) {
					phoneLiveData = viewModel.getFirstName();
				} else {
					phoneLiveData = null;
				}
				updateLiveDataRegistration(3, phoneLiveData);
				if (phoneLiveData != null) {
					firstNameText = (String) phoneLiveData.getValue();
				}
			}
			if ((dirtyFlags & 0x610L) != 0) {
				if (viewModel != null) {
					// The city LiveData is read into birthdayText under local field 4 and ends up
					// in mboundView5.
					titleTextLiveData = viewModel.getCity();
				} else {
					titleTextLiveData = null;
				}
				updateLiveDataRegistration(4, titleTextLiveData);
				if (titleTextLiveData != null) {
					birthdayText = (String) titleTextLiveData.getValue();
				}
			}
			if ((dirtyFlags & 0x620L) != 0) {
				if (viewModel != null) {
					emailLiveData = viewModel.getEmail();
				} else {
					emailLiveData = null;
				}
				updateLiveDataRegistration(5, emailLiveData);
				if (emailLiveData != null) {
					emailText = (String) emailLiveData.getValue();
				}
			}
			if ((dirtyFlags & 0x640L) != 0) {
				if (viewModel != null) {
					genderLiveData = viewModel.getNickname();
				} else {
					genderLiveData = null;
				}
				updateLiveDataRegistration(6, genderLiveData);
				if (genderLiveData != null) {
					nicknameText = (String) genderLiveData.getValue();
				}
			}
			if ((dirtyFlags & 0x680L) != 0) {
				if (viewModel != null) {
					birthdayLiveData = viewModel.getPassword();
				} else {
					birthdayLiveData = null;
				}
				updateLiveDataRegistration(7, birthdayLiveData);
				if (birthdayLiveData != null) {
					passwordText = (String) birthdayLiveData.getValue();
				}
			}
		}
		// Each view is written only when its source's bit or 0x600 is dirty: startText from email,
		// endText from first name, noteText from password, and mboundView2 to mboundView5 from
		// tagline, nickname, height and city.
		if ((dirtyFlags & 0x620L) != 0) {
			TextViewBindingAdapter.setText(startText, emailText);
		}
		if ((dirtyFlags & 0x400L) != 0) {
			// Watchers are attached only on a full rebind, so a new view model keeps the same
			// listeners. Those listeners read this.viewModel each time the text changes, so they
			// follow the latest view model.
			TextViewBindingAdapter.setTextWatcher(startText, null, null, null, dateTimeattrChanged);
			TextViewBindingAdapter.setTextWatcher(endText, null, null, null, endTextandroidTextAttrC);
			TextViewBindingAdapter.setTextWatcher(noteText, null, null, null, noteTextandroidTextAttrC);
			TextViewBindingAdapter.setTextWatcher(mboundView2, null, null, null, emailTextandroidTextAttrC);
		}
		if ((dirtyFlags & 0x608L) != 0) {
			TextViewBindingAdapter.setText(endText, firstNameText);
		}
		if ((dirtyFlags & 0x680L) != 0) {
			TextViewBindingAdapter.setText(noteText, passwordText);
		}
		if ((dirtyFlags & 0x500L) != 0) {
			// Background and clickability are both driven by the enabled value computed above, so
			// they change together.
			ViewBindingAdapter.setBackground(clearIcon, clearIconAndroidDrawableClearIcon);
			this.clearIcon.setClickable(enabled);
		}
		if ((dirtyFlags & 0x602L) != 0) {
			TextViewBindingAdapter.setText(mboundView2, taglineText);
		}
		if ((dirtyFlags & 0x640L) != 0) {
			TextViewBindingAdapter.setText(mboundView3, nicknameText);
		}
		if ((dirtyFlags & 0x604L) != 0) {
			TextViewBindingAdapter.setText(mboundView4, heightText);
		}
		if ((dirtyFlags & 0x610L) != 0) {
			TextViewBindingAdapter.setText(mboundView5, birthdayText);
		}
		// Runs the toolbar binding's own pending work at the end of every pass.
		ViewDataBinding.executeBindingsOn(toolbar);
	}

	@Override
	public void setEnabledFlag(@Nullable Boolean user) {
		// Stores into the inherited user field. Bit 0x100 reaches only the clear-icon block.
		this.user = user;
		synchronized (this) {
			// bind flag to set dirty
			mDirtyFlags |= 0x100L;
		}
		notifyPropertyChanged(BR.enabledFlag);
		super.requestRebind();
	}

	@Override
	public void setViewModel(@Nullable PreferencesViewModel viewModel) {
		// Bit 0x200 lies in every LiveData mask, so the next pass re-registers all seven LiveData
		// against the new view model.
		this.viewModel = viewModel;
		synchronized (this) {
			// bind flag to set dirty
			mDirtyFlags |= 0x200L;
		}
		notifyPropertyChanged(BR.viewModel);
		super.requestRebind();
	}

	@Override
	public void setEventHandler(@Nullable View.OnClickListener eventHandler) {
		// Only stored: no view of this layout binds it, so no rebind is requested.
		this.eventHandler = eventHandler;
	}

	// writes the start text back to viewModel.getEmail()
	private InverseBindingListener dateTimeattrChanged = new InverseBindingListener() {
		@Override
		public void onChange() {
			// Reads the view's current text and writes it into the email LiveData; with no view
			// model or no LiveData, the edit is dropped. That LiveData change sets bit 0x20, and
			// the next pass writes the same text back, which TextViewBindingAdapter.setText skips
			// when the content is unchanged.
			java.lang.String attrGetTextStartText = TextViewBindingAdapter.getTextString(startText);
			boolean viewModelJavaLangObjectNull = viewModel != null;
			if (viewModelJavaLangObjectNull) {
				MutableLiveData viewModelSetValue = viewModel.getEmail();
				boolean viewModelGetEmailJavaLangObjectNull = viewModelSetValue != null;
				if (viewModelGetEmailJavaLangObjectNull) {
					viewModelSetValue.setValue(attrGetTextStartText);
				}
			}
		}
	};
	// writes the end text back to viewModel.getFirstName()
	private InverseBindingListener endTextandroidTextAttrC = new InverseBindingListener() {
		@Override
		public void onChange() {
			java.lang.String firstName = TextViewBindingAdapter.getTextString(endText);
			boolean viewModelJavaLangObjectNull1 = viewModel != null;
			if (viewModelJavaLangObjectNull1) {
				MutableLiveData viewModelFirstNameSetValue = viewModel.getFirstName();
				boolean viewModelGetFirstNameJavaLangObjectNull = viewModelFirstNameSetValue != null;
				if (viewModelGetFirstNameJavaLangObjectNull) {
					viewModelFirstNameSetValue.setValue(firstName);
				}
			}
		}
	};
	// writes the note text back to viewModel.getPassword()
	private InverseBindingListener noteTextandroidTextAttrC = new InverseBindingListener() {
		@Override
		public void onChange() {
			java.lang.String attrGetTextNoteText = TextViewBindingAdapter.getTextString(noteText);
			boolean viewModelJavaLangObjectNull1 = viewModel != null;
			if (viewModelJavaLangObjectNull1) {
				MutableLiveData viewModelSetValue = viewModel.getPassword();
				boolean viewModelGetPasswordJavaLangObjectNull = viewModelSetValue != null;
				if (viewModelGetPasswordJavaLangObjectNull) {
					viewModelSetValue.setValue(attrGetTextNoteText);
				}
			}
		}
	};
	// writes the first text view back to viewModel.getTagline()
	private InverseBindingListener emailTextandroidTextAttrC = new InverseBindingListener() {
		@Override
		public void onChange() {
			java.lang.String attrGetTextEmailText = TextViewBindingAdapter.getTextString(mboundView2);
			boolean viewModelJavaLangObjectNull = viewModel != null;
			if (viewModelJavaLangObjectNull) {
				MutableLiveData viewModelTaglineSetValue = viewModel.getTagline();
				boolean viewModelGetTaglineJavaLangObjectNull = viewModelTaglineSetValue != null;
				if (viewModelGetTaglineJavaLangObjectNull) {
					viewModelTaglineSetValue.setValue(attrGetTextEmailText);
				}
			}
		}
	};

	@Override
	public boolean setVariable(int variableId, Object variable) {
		// Three variable ids are handled, and any other id returns false. A value of the wrong
		// type throws ClassCastException at its cast.
		boolean variableSet = true;
		if (BR.enabledFlag == variableId) {
			setEnabledFlag((Boolean) variable);
		}
		else if (BR.eventHandler == variableId) {
			setEventHandler((View.OnClickListener) variable);
		}
		else if (BR.viewModel == variableId) {
			setViewModel((PreferencesViewModel) variable);
		}
		else {
			variableSet = false;
		}
		return variableSet;
	}
}
