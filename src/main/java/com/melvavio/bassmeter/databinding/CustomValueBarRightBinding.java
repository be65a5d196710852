/*
 * Binds the custom_value_bar_right layout, a ConstraintLayout root with one SeekBar and eight
 * plain Views. Its members mirror the left bar binding, with right ids in place of left ones. bind
 * resolves the nine children in a fixed order and builds an instance only when all are present.
 * FragmentMainScreenBinding.bind applies it to the view under right_volume, so a gap in this
 * layout surfaces while the main screen is being bound.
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
 * Instances come only from bind, through the private constructor, so a caller holding one can read
 * any field without a null check.
 */
public final class CustomValueBarRightBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The one typed widget here; eightValueRight through thirdValueRight are bare Views, whatever
   * their XML tag.
   */
  @NonNull
  public final SeekBar changeVolumeRight;

  @NonNull
  public final View eightValueRight;

  @NonNull
  public final View firstValueRight;

  @NonNull
  public final View fiveValueRight;

  @NonNull
  public final View fourValueRight;

  @NonNull
  public final View secondValueRight;

  @NonNull
  public final View sevenValueRight;

  @NonNull
  public final View sixValueRight;

  @NonNull
  public final View thirdValueRight;

  private CustomValueBarRightBinding(@NonNull ConstraintLayout rootView,
      @NonNull SeekBar changeVolumeRight, @NonNull View eightValueRight,
      @NonNull View firstValueRight, @NonNull View fiveValueRight, @NonNull View fourValueRight,
      @NonNull View secondValueRight, @NonNull View sevenValueRight, @NonNull View sixValueRight,
      @NonNull View thirdValueRight) {
    this.rootView = rootView;
    this.changeVolumeRight = changeVolumeRight;
    this.eightValueRight = eightValueRight;
    this.firstValueRight = firstValueRight;
    this.fiveValueRight = fiveValueRight;
    this.fourValueRight = fourValueRight;
    this.secondValueRight = secondValueRight;
    this.sevenValueRight = sevenValueRight;
    this.sixValueRight = sixValueRight;
    this.thirdValueRight = thirdValueRight;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Gives back the root passed into bind; no new view is created.
    return rootView;
  }

  @NonNull
  public static CustomValueBarRightBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the returned root is detached and the caller
    // must add it to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomValueBarRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams here; passing true to attachToParent makes the next
    // step call parent.addView with the fully inflated root.
    View root = inflater.inflate(R.layout.custom_value_bar_right, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomValueBarRightBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id for the error message.
    int id;
    missingId: {
      // Each step overwrites id before its lookup, so at a break id still holds the id that
      // failed. With the seven, six and third values all missing, seven_value_right is the one
      // named.
      id = R.id.change_volume_right;
      SeekBar changeVolumeRight = rootView.findViewById(id);
      if (changeVolumeRight == null) {
        break missingId;
      }

      id = R.id.eight_value_right;
      View eightValueRight = rootView.findViewById(id);
      if (eightValueRight == null) {
        break missingId;
      }

      id = R.id.first_value_right;
      View firstValueRight = rootView.findViewById(id);
      if (firstValueRight == null) {
        break missingId;
      }

      id = R.id.five_value_right;
      View fiveValueRight = rootView.findViewById(id);
      if (fiveValueRight == null) {
        break missingId;
      }

      id = R.id.four_value_right;
      View fourValueRight = rootView.findViewById(id);
      if (fourValueRight == null) {
        break missingId;
      }

      id = R.id.second_value_right;
      View secondValueRight = rootView.findViewById(id);
      if (secondValueRight == null) {
        break missingId;
      }

      id = R.id.seven_value_right;
      View sevenValueRight = rootView.findViewById(id);
      if (sevenValueRight == null) {
        break missingId;
      }

      id = R.id.six_value_right;
      View sixValueRight = rootView.findViewById(id);
      if (sixValueRight == null) {
        break missingId;
      }

      id = R.id.third_value_right;
      View thirdValueRight = rootView.findViewById(id);
      if (thirdValueRight == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order. Most of them share the type View, so
      // swapping two would compile and silently mislabel fields.
      return new CustomValueBarRightBinding((ConstraintLayout) rootView, changeVolumeRight,
          eightValueRight, firstValueRight, fiveValueRight, fourValueRight, secondValueRight,
          sevenValueRight, sixValueRight, thirdValueRight);
    }
    // Builds the readable resource name for the failing id and throws NullPointerException rather
    // than returning a partial binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
