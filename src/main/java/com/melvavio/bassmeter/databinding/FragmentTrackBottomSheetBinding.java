/*
 * Wraps the view tree of the fragment_track_bottom_sheet layout under a ConstraintLayout root. It
 * exposes eight children: a RecyclerView, a Guideline, four ImageViews and two TextViews. Either
 * inflate overload produces the root and passes it to bind. bind searches for each id under the
 * root in order and throws a NullPointerException naming the first one not found; otherwise it
 * builds the binding through the private constructor.
 */
package com.melvavio.bassmeter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.melvavio.bassmeter.R;

public final class FragmentTrackBottomSheetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView addTrack;

  @NonNull
  public final TextView addTrackText;

  @NonNull
  public final ImageView closeDialog;

  /**
   * A Guideline only positions other views and draws nothing, yet bind still treats it as
   * required.
   */
  @NonNull
  public final Guideline guidelineBottom;

  @NonNull
  public final ImageView informIcon;

  @NonNull
  public final ImageView trackBackground;

  /**
   * bind only finds this RecyclerView; nothing here sets an adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView trackList;

  @NonNull
  public final TextView tracksLabel;

  /**
   * Private, so each instance comes from bind and carries eight references already checked for
   * null.
   */
  private FragmentTrackBottomSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView addTrack, @NonNull TextView addTrackText, @NonNull ImageView closeDialog,
      @NonNull Guideline guidelineBottom, @NonNull ImageView informIcon,
      @NonNull ImageView trackBackground, @NonNull RecyclerView trackList,
      @NonNull TextView tracksLabel) {
    this.rootView = rootView;
    this.addTrack = addTrack;
    this.addTrackText = addTrackText;
    this.closeDialog = closeDialog;
    this.guidelineBottom = guidelineBottom;
    this.informIcon = informIcon;
    this.trackBackground = trackBackground;
    this.trackList = trackList;
    this.tracksLabel = tracksLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTrackBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attachment, so the root comes back detached and without parent
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTrackBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_track_bottom_sheet, parent, false);
    // Setting attachToParent to true with a null parent throws NullPointerException here, because
    // this is the only place parent is dereferenced.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTrackBottomSheetBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.add_track;
      ImageView addTrack = rootView.findViewById(id);
      if (addTrack == null) {
        break missingId;
      }

      id = R.id.add_track_text;
      TextView addTrackText = rootView.findViewById(id);
      if (addTrackText == null) {
        break missingId;
      }

      id = R.id.close_dialog;
      ImageView closeDialog = rootView.findViewById(id);
      if (closeDialog == null) {
        break missingId;
      }

      id = R.id.guideline_bottom;
      Guideline guidelineBottom = rootView.findViewById(id);
      if (guidelineBottom == null) {
        break missingId;
      }

      id = R.id.inform_icon;
      ImageView informIcon = rootView.findViewById(id);
      if (informIcon == null) {
        break missingId;
      }

      id = R.id.track_background;
      ImageView trackBackground = rootView.findViewById(id);
      if (trackBackground == null) {
        break missingId;
      }

      id = R.id.track_list;
      RecyclerView trackList = rootView.findViewById(id);
      if (trackList == null) {
        break missingId;
      }

      id = R.id.tracks_label;
      TextView tracksLabel = rootView.findViewById(id);
      if (tracksLabel == null) {
        break missingId;
      }

      // Reached only once all eight lookups succeed. The cast to ConstraintLayout is not checked
      // beforehand and throws ClassCastException for a root of another type.
      return new FragmentTrackBottomSheetBinding((ConstraintLayout) rootView, addTrack,
          addTrackText, closeDialog, guidelineBottom, informIcon, trackBackground, trackList,
          tracksLabel);
    }
    // Example: if only tracks_label is absent, the seven earlier lookups succeed and id still
    // holds R.id.tracks_label when the block breaks, so that name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
