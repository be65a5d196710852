/*
 * Binds the custom_value_bar_left layout, a ConstraintLayout root holding one SeekBar and eight
 * plain Views. bind looks up the nine children by id in a fixed order and stops at the first
 * absent one. Because the constructor is private and called only from bind, every instance holds
 * all nine. inflate builds the view tree and then delegates to bind.
 * FragmentMainScreenBinding.bind calls this bind on the view it finds under left_volume.
 */
package com.melvavio.bassmeter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.melvavio.bassmeter.R;

/**
 * Every field is final and set once by the private constructor, so an instance keeps the views
 * found at bind time and never re-queries the tree.
 */
public final class CustomValueBarLeftBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Only this field has a widget type; the eight value fields are typed View, so callers need a
   * cast to use anything beyond View methods on them.
   */
  @NonNull
  public final SeekBar changeVolumeLeft;

  @NonNull
  public final View eightValueLeft;

  @NonNull
  public final View firstValueLeft;

  @NonNull
  public final View fiveValueLeft;

  @NonNull
  public final View fourValueLeft;

  @NonNull
  public final View secondValueLeft;

  @NonNull
  public final View sevenValueLeft;

  @NonNull
  public final View sixValueLeft;

  @NonNull
  public final View thirdValueLeft;

  private CustomValueBarLeftBinding(@NonNull ConstraintLayout rootView,
      @NonNull SeekBar changeVolumeLeft, @NonNull View eightValueLeft,
      @NonNull View firstValueLeft, @NonNull View fiveValueLeft, @NonNull View fourValueLeft,
      @NonNull View secondValueLeft, @NonNull View sevenValueLeft, @NonNull View sixValueLeft,
      @NonNull View thirdValueLeft) {
    this.rootView = rootView;
    this.changeVolumeLeft = changeVolumeLeft;
    this.eightValueLeft = eightValueLeft;
    this.firstValueLeft = firstValueLeft;
    this.fiveValueLeft = fiveValueLeft;
    this.fourValueLeft = fourValueLeft;
    this.secondValueLeft = secondValueLeft;
    this.sevenValueLeft = sevenValueLeft;
    this.sixValueLeft = sixValueLeft;
    this.thirdValueLeft = thirdValueLeft;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root object that bind received, typed as ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static CustomValueBarLeftBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to build LayoutParams from, so the root's own
    // layout_ attributes are not applied at inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomValueBarLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.custom_value_bar_left, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomValueBarLeftBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id for the error message.
    int id;
    missingId: {
      // Lookups run in alphabetical order of the id names, not in the order of the number words.
      // If both first_value_left and six_value_left are absent, the search breaks at
      // first_value_left and only that id is reported.
      id = R.id.change_volume_left;
      SeekBar changeVolumeLeft = rootView.findViewById(id);
      if (changeVolumeLeft == null) {
        break missingId;
      }

      id = R.id.eight_value_left;
      View eightValueLeft = rootView.findViewById(id);
      if (eightValueLeft == null) {
        break missingId;
      }

      id = R.id.first_value_left;
      View firstValueLeft = rootView.findViewById(id);
      if (firstValueLeft == null) {
        break missingId;
      }

      id = R.id.five_value_left;
      View fiveValueLeft = rootView.findViewById(id);
      if (fiveValueLeft == null) {
        break missingId;
      }

      id = R.id.four_value_left;
      View fourValueLeft = rootView.findViewById(id);
      if (fourValueLeft == null) {
        break missingId;
      }

      id = R.id.second_value_left;
      View secondValueLeft = rootView.findViewById(id);
      if (secondValueLeft == null) {
        break missingId;
      }

      id = R.id.seven_value_left;
      View sevenValueLeft = rootView.findViewById(id);
      if (sevenValueLeft == null) {
        break missingId;
      }

      id = R.id.six_value_left;
      View sixValueLeft = rootView.findViewById(id);
      if (sixValueLeft == null) {
        break missingId;
      }

      id = R.id.third_value_left;
      View thirdValueLeft = rootView.findViewById(id);
      if (thirdValueLeft == null) {
        break missingId;
      }

      // Reached only after all nine lookups returned non-null; the cast still needs the root
      // itself to be a ConstraintLayout.
      return new CustomValueBarLeftBinding((ConstraintLayout) rootView, changeVolumeLeft,
          eightValueLeft, firstValueLeft, fiveValueLeft, fourValueLeft, secondValueLeft,
          sevenValueLeft, sixValueLeft, thirdValueLeft);
    }
    // The id here is the last one assigned before the break, so the message names exactly the
    // first child that was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
