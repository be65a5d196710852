/*
 * Binds the fragment_main_screen layout, whose ConstraintLayout root holds twenty-two directly
 * looked-up views plus two included value bars. bind walks the ids in a fixed order. For
 * left_volume and right_volume it passes the found view straight to CustomValueBarLeftBinding.bind
 * or CustomValueBarRightBinding.bind and keeps the resulting binding instead of the raw view. Any
 * missing id, outer or nested, aborts with a NullPointerException naming it, so a built instance
 * has every field and every nested field set.
 */
package com.melvavio.bassmeter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.melvavio.bassmeter.R;
import com.google.android.material.button.MaterialButton;

/**
 * The private constructor is reached only from bind, so each field, including those inside the two
 * nested bindings, refers to a view that existed at bind time.
 */
public final class FragmentMainScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView barDivider;

  @NonNull
  public final View bassBackground;

  @NonNull
  public final TextView bassCount;

  @NonNull
  public final TextView bassLabel;

  @NonNull
  public final ProgressBar bassProgress;

  /**
   * A ConstraintLayout found by R.id.constraintLayout inside the tree. It is held apart from
   * rootView, which getRoot returns.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final View crutch;

  @NonNull
  public final View decibelBackground;

  @NonNull
  public final TextView decibelCount;

  @NonNull
  public final TextView decibelLabel;

  @NonNull
  public final ProgressBar decibelsProgress;

  @NonNull
  public final TextView finalCount;

  @NonNull
  public final TextView grad;

  @NonNull
  public final ImageView information;

  @NonNull
  public final View invisibleBackground;

  /**
   * Holds a nested binding, not a View. The bar's own root is reached through leftVolume.getRoot()
   * and its SeekBar through leftVolume.changeVolumeLeft.
   */
  @NonNull
  public final CustomValueBarLeftBinding leftVolume;

  @NonNull
  public final ImageView options;

  /**
   * Typed as AppCompatImageView rather than ImageView, so bind's lookup needs the view under
   * premium_buton to be that class or a subclass.
   */
  @NonNull
  public final AppCompatImageView premiumButon;

  /**
   * Nested binding for the right bar; its children are read as rightVolume.eightValueRight and so
   * on.
   */
  @NonNull
  public final CustomValueBarRightBinding rightVolume;

  /**
   * startTest and stopTest are both MaterialButton fields, looked up separately, so each can be
   * wired on its own.
   */
  @NonNull
  public final MaterialButton startTest;

  @NonNull
  public final MaterialButton stopTest;

  @NonNull
  public final TextView trackName;

  @NonNull
  public final ImageView tracks;

  @NonNull
  public final ImageView volume;

  @NonNull
  public final TextView volumeLabel;

  /**
   * Takes twenty-six views in a fixed order that bind must match argument by argument. Many share
   * the types View, TextView or ImageView, so a swap compiles without complaint.
   */
  private FragmentMainScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView barDivider, @NonNull View bassBackground, @NonNull TextView bassCount,
      @NonNull TextView bassLabel, @NonNull ProgressBar bassProgress,
      @NonNull ConstraintLayout constraintLayout, @NonNull View crutch,
      @NonNull View decibelBackground, @NonNull TextView decibelCount,
      @NonNull TextView decibelLabel, @NonNull ProgressBar decibelsProgress,
      @NonNull TextView finalCount, @NonNull TextView grad, @NonNull ImageView information,
      @NonNull View invisibleBackground, @NonNull CustomValueBarLeftBinding leftVolume,
      @NonNull ImageView options, @NonNull AppCompatImageView premiumButon,
      @NonNull CustomValueBarRightBinding rightVolume, @NonNull MaterialButton startTest,
      @NonNull MaterialButton stopTest, @NonNull TextView trackName, @NonNull ImageView tracks,
      @NonNull ImageView volume, @NonNull TextView volumeLabel) {
    this.rootView = rootView;
    this.barDivider = barDivider;
    this.bassBackground = bassBackground;
    this.bassCount = bassCount;
    this.bassLabel = bassLabel;
    this.bassProgress = bassProgress;
    this.constraintLayout = constraintLayout;
    this.crutch = crutch;
    this.decibelBackground = decibelBackground;
    this.decibelCount = decibelCount;
    this.decibelLabel = decibelLabel;
    this.decibelsProgress = decibelsProgress;
    this.finalCount = finalCount;
    this.grad = grad;
    this.information = information;
    this.invisibleBackground = invisibleBackground;
    this.leftVolume = leftVolume;
    this.options = options;
    this.premiumButon = premiumButon;
    this.rightVolume = rightVolume;
    this.startTest = startTest;
    this.stopTest = stopTest;
    this.trackName = trackName;
    this.tracks = tracks;
    this.volume = volume;
    this.volumeLabel = volumeLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching; the caller places the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated once, and the two included bars come with it. They are not inflated
    // separately by their own inflate methods but bound later from this tree.
    View root = inflater.inflate(R.layout.fragment_main_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainScreenBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id for the error message.
    int id;
    missingId: {
      // The order here decides which id is reported when several are missing. If bass_count and
      // volume_label are both absent, only bass_count appears in the message.
      id = R.id.bar_divider;
      ImageView barDivider = rootView.findViewById(id);
      if (barDivider == null) {
        break missingId;
      }

      id = R.id.bass_background;
      View bassBackground = rootView.findViewById(id);
      if (bassBackground == null) {
        break missingId;
      }

      id = R.id.bass_count;
      TextView bassCount = rootView.findViewById(id);
      if (bassCount == null) {
        break missingId;
      }

      id = R.id.bass_label;
      TextView bassLabel = rootView.findViewById(id);
      if (bassLabel == null) {
        break missingId;
      }

      id = R.id.bass_progress;
      ProgressBar bassProgress = rootView.findViewById(id);
      if (bassProgress == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = rootView.findViewById(id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.crutch;
      View crutch = rootView.findViewById(id);
      if (crutch == null) {
        break missingId;
      }

      id = R.id.decibel_background;
      View decibelBackground = rootView.findViewById(id);
      if (decibelBackground == null) {
        break missingId;
      }

      id = R.id.decibel_count;
      TextView decibelCount = rootView.findViewById(id);
      if (decibelCount == null) {
        break missingId;
      }

      id = R.id.decibel_label;
      TextView decibelLabel = rootView.findViewById(id);
      if (decibelLabel == null) {
        break missingId;
      }

      id = R.id.decibels_progress;
      ProgressBar decibelsProgress = rootView.findViewById(id);
      if (decibelsProgress == null) {
        break missingId;
      }

      id = R.id.final_count;
      TextView finalCount = rootView.findViewById(id);
      if (finalCount == null) {
        break missingId;
      }

      id = R.id.grad;
      TextView grad = rootView.findViewById(id);
      if (grad == null) {
        break missingId;
      }

      id = R.id.information;
      ImageView information = rootView.findViewById(id);
      if (information == null) {
        break missingId;
      }

      id = R.id.invisible_background;
      View invisibleBackground = rootView.findViewById(id);
      if (invisibleBackground == null) {
        break missingId;
      }

      // Looked up as a plain View, since the nested bind below does the typing and the
      // ConstraintLayout cast.
      id = R.id.left_volume;
      View leftVolume = rootView.findViewById(id);
      if (leftVolume == null) {
        break missingId;
      }
      // The nested bind runs right after this lookup. A missing child of the left bar therefore
      // throws from CustomValueBarLeftBinding.bind with that inner id, such as first_value_left,
      // and the outer lookups from options onward never run.
      CustomValueBarLeftBinding binding_leftVolume = CustomValueBarLeftBinding.bind(leftVolume);

      id = R.id.options;
      ImageView options = rootView.findViewById(id);
      if (options == null) {
        break missingId;
      }

      id = R.id.premium_buton;
      AppCompatImageView premiumButon = rootView.findViewById(id);
      if (premiumButon == null) {
        break missingId;
      }

      id = R.id.right_volume;
      View rightVolume = rootView.findViewById(id);
      if (rightVolume == null) {
        break missingId;
      }
      // Same pattern for the right bar; a failure here means every outer id before right_volume
      // and the whole left bar were already found.
      CustomValueBarRightBinding binding_rightVolume = CustomValueBarRightBinding.bind(rightVolume);

      id = R.id.start_test;
      MaterialButton startTest = rootView.findViewById(id);
      if (startTest == null) {
        break missingId;
      }

      id = R.id.stop_test;
      MaterialButton stopTest = rootView.findViewById(id);
      if (stopTest == null) {
        break missingId;
      }

      id = R.id.trackName;
      TextView trackName = rootView.findViewById(id);
      if (trackName == null) {
        break missingId;
      }

      id = R.id.tracks;
      ImageView tracks = rootView.findViewById(id);
      if (tracks == null) {
        break missingId;
      }

      id = R.id.volume;
      ImageView volume = rootView.findViewById(id);
      if (volume == null) {
        break missingId;
      }

      id = R.id.volume_label;
      TextView volumeLabel = rootView.findViewById(id);
      if (volumeLabel == null) {
        break missingId;
      }

      // Passes the two nested bindings where the constructor expects them, not the raw left_volume
      // and right_volume views.
      return new FragmentMainScreenBinding((ConstraintLayout) rootView, barDivider, bassBackground,
          bassCount, bassLabel, bassProgress, constraintLayout, crutch, decibelBackground,
          decibelCount, decibelLabel, decibelsProgress, finalCount, grad, information,
          invisibleBackground, binding_leftVolume, options, premiumButon, binding_rightVolume,
          startTest, stopTest, trackName, tracks, volume, volumeLabel);
    }
    // Handles only outer lookups that broke out of the block; nested failures have already thrown
    // their own exceptions with the same message format.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
