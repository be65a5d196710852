/*
 * Wraps the fragment_terms_condition layout with the same four field names and types as the
 * options binding, though it inflates and binds against its own layout resource. Inflation feeds
 * bind, which resolves the close icon and three text views in order and throws a
 * NullPointerException naming the first missing id. A constructed binding therefore has no null
 * fields, and getRoot returns the ConstraintLayout root.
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
import androidx.viewbinding.ViewBinding;

import com.melvavio.bassmeter.R;

public final class FragmentTermsConditionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeOptions;

  @NonNull
  public final TextView offerDescription;

  @NonNull
  public final TextView privacyPolicy;

  @NonNull
  public final TextView termsOfUse;

  /**
   * Private; bind is the sole caller and passes only references it has already checked.
   */
  private FragmentTermsConditionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeOptions, @NonNull TextView offerDescription,
      @NonNull TextView privacyPolicy, @NonNull TextView termsOfUse) {
    this.rootView = rootView;
    this.closeOptions = closeOptions;
    this.offerDescription = offerDescription;
    this.privacyPolicy = privacyPolicy;
    this.termsOfUse = termsOfUse;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTermsConditionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTermsConditionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attachment happens on the next lines, so bind always
    // receives the inflated root, never the parent.
    View root = inflater.inflate(R.layout.fragment_terms_condition, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTermsConditionBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    // The labeled block lets all four failed lookups jump to one shared error path below instead
    // of repeating the throw.
    missingId: {
      id = R.id.close_options;
      ImageView closeOptions = rootView.findViewById(id);
      if (closeOptions == null) {
        break missingId;
      }

      id = R.id.offer_description;
      TextView offerDescription = rootView.findViewById(id);
      if (offerDescription == null) {
        break missingId;
      }

      id = R.id.privacy_policy;
      TextView privacyPolicy = rootView.findViewById(id);
      if (privacyPolicy == null) {
        break missingId;
      }

      id = R.id.terms_of_use;
      TextView termsOfUse = rootView.findViewById(id);
      if (termsOfUse == null) {
        break missingId;
      }

      return new FragmentTermsConditionBinding((ConstraintLayout) rootView, closeOptions,
          offerDescription, privacyPolicy, termsOfUse);
    }
    // getResourceName turns the numeric id into a readable name such as package:id/terms_of_use,
    // and the exception message carries that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
