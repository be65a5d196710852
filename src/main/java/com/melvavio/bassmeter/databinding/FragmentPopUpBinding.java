/*
 * Wraps the view tree of the fragment_pop_up layout and exposes its button, four text views and a
 * progress bar as final fields. Every instance comes from bind, called either directly on an
 * existing view or through one of the inflate overloads. bind checks the six children in
 * alphabetical order of field name and only then builds the instance, so a returned binding never
 * holds a null reference. getRoot hands back the ConstraintLayout the children were found under.
 */
package com.melvavio.bassmeter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.melvavio.bassmeter.R;

public final class FragmentPopUpBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final TextView continueWith;

  @NonNull
  public final TextView decline;

  @NonNull
  public final TextView dontPay;

  @NonNull
  public final TextView notSure;

  @NonNull
  public final ProgressBar progressTermsSubscription;

  /**
   * Only bind calls this, after each of the six lookups has succeeded.
   */
  private FragmentPopUpBinding(@NonNull ConstraintLayout rootView, @NonNull Button button,
      @NonNull TextView continueWith, @NonNull TextView decline, @NonNull TextView dontPay,
      @NonNull TextView notSure, @NonNull ProgressBar progressTermsSubscription) {
    this.rootView = rootView;
    this.button = button;
    this.continueWith = continueWith;
    this.decline = decline;
    this.dontPay = dontPay;
    this.notSure = notSure;
    this.progressTermsSubscription = progressTermsSubscription;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPopUpBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent layout params and stays detached until
    // the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPopUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_pop_up, parent, false);
    // Attaching here rather than through the inflater keeps bind working on the inflated root
    // itself. With attachToRoot true, the inflater would return the parent instead.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPopUpBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.button;
      Button button = rootView.findViewById(id);
      if (button == null) {
        break missingId;
      }

      id = R.id.continue_with;
      TextView continueWith = rootView.findViewById(id);
      if (continueWith == null) {
        break missingId;
      }

      id = R.id.decline;
      TextView decline = rootView.findViewById(id);
      if (decline == null) {
        break missingId;
      }

      id = R.id.dont_pay;
      TextView dontPay = rootView.findViewById(id);
      if (dontPay == null) {
        break missingId;
      }

      id = R.id.not_sure;
      TextView notSure = rootView.findViewById(id);
      if (notSure == null) {
        break missingId;
      }

      id = R.id.progress_terms_subscription;
      ProgressBar progressTermsSubscription = rootView.findViewById(id);
      if (progressTermsSubscription == null) {
        break missingId;
      }

      // The lookups above do not check the cast, so a root that is not a ConstraintLayout fails
      // here with ClassCastException even when all six children exist.
      return new FragmentPopUpBinding((ConstraintLayout) rootView, button, continueWith, decline,
          dontPay, notSure, progressTermsSubscription);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
