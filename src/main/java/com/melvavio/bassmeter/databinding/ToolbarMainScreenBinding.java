/*
 * Wraps a toolbar_main_screen layout whose root is itself an AppCompat Toolbar, exposing that
 * Toolbar and the TextView with id toolbar_song_label found inside it. bind needs only one lookup
 * and throws a NullPointerException with the resource name if it fails.
 */
package com.melvavio.bassmeter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.melvavio.bassmeter.R;

public final class ToolbarMainScreenBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  /**
   * Same object as rootView: bind casts the root and passes it twice, so this field and getRoot
   * return one Toolbar.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarSongLabel;

  private ToolbarMainScreenBinding(@NonNull Toolbar rootView, @NonNull Toolbar toolbar,
      @NonNull TextView toolbarSongLabel) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.toolbarSongLabel = toolbarSongLabel;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarMainScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarMainScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.toolbar_main_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarMainScreenBinding bind(@NonNull View rootView) {
    // The root is cast before the label lookup, so a root that is not a Toolbar throws
    // ClassCastException before any id is checked.
    Toolbar toolbar = (Toolbar) rootView;

    int id = R.id.toolbar_song_label;
    TextView toolbarSongLabel = rootView.findViewById(id);
    // With a single required child there is no labeled block; the error is thrown inline.
    if (toolbarSongLabel == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new ToolbarMainScreenBinding((Toolbar) rootView, toolbar, toolbarSongLabel);
  }
}
