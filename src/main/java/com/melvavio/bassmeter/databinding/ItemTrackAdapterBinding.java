/*
 * Wraps the view tree of the item_track_adapter layout, whose root is a CardView, and exposes five
 * ImageViews and one TextView as final fields. Both inflate overloads end in bind. bind finds the
 * six children in order under the root and throws a NullPointerException with the resource name of
 * the first absent one; otherwise it passes all six to the private constructor. getRoot returns
 * the CardView itself.
 */
package com.melvavio.bassmeter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.melvavio.bassmeter.R;

public final class ItemTrackAdapterBinding implements ViewBinding {
  /**
   * Typed as CardView rather than ConstraintLayout, so getRoot and the cast in bind both expect a
   * CardView root.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView chekedMark;

  @NonNull
  public final ImageView downLine;

  @NonNull
  public final TextView itemTrackLabel;

  @NonNull
  public final ImageView lockedImage;

  @NonNull
  public final ImageView trackAdapterItemBackground;

  @NonNull
  public final ImageView trackImage;

  private ItemTrackAdapterBinding(@NonNull CardView rootView, @NonNull ImageView chekedMark,
      @NonNull ImageView downLine, @NonNull TextView itemTrackLabel, @NonNull ImageView lockedImage,
      @NonNull ImageView trackAdapterItemBackground, @NonNull ImageView trackImage) {
    this.rootView = rootView;
    this.chekedMark = chekedMark;
    this.downLine = downLine;
    this.itemTrackLabel = itemTrackLabel;
    this.lockedImage = lockedImage;
    this.trackAdapterItemBackground = trackAdapterItemBackground;
    this.trackImage = trackImage;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTrackAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent false, the parent still supplies layout params for the root. With true,
   * addView attaches it, and the same root, not the parent, reaches bind.
   */
  @NonNull
  public static ItemTrackAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_track_adapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTrackAdapterBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.cheked_mark;
      ImageView chekedMark = rootView.findViewById(id);
      if (chekedMark == null) {
        break missingId;
      }

      id = R.id.down_line;
      ImageView downLine = rootView.findViewById(id);
      if (downLine == null) {
        break missingId;
      }

      id = R.id.item_track_label;
      TextView itemTrackLabel = rootView.findViewById(id);
      if (itemTrackLabel == null) {
        break missingId;
      }

      id = R.id.locked_image;
      ImageView lockedImage = rootView.findViewById(id);
      if (lockedImage == null) {
        break missingId;
      }

      id = R.id.track_adapter_item_background;
      ImageView trackAdapterItemBackground = rootView.findViewById(id);
      if (trackAdapterItemBackground == null) {
        break missingId;
      }

      id = R.id.track_image;
      ImageView trackImage = rootView.findViewById(id);
      if (trackImage == null) {
        break missingId;
      }

      // The CardView cast is the one step the lookups do not guard, so a root of another type
      // throws ClassCastException even if all six children exist.
      return new ItemTrackAdapterBinding((CardView) rootView, chekedMark, downLine, itemTrackLabel,
          lockedImage, trackAdapterItemBackground, trackImage);
    }
    // Example: with locked_image missing, the three earlier lookups succeed and id holds
    // R.id.locked_image at the break. The message ends with that id's resource name, and the later
    // ids are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
