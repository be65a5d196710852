/*
 * Binds the fragment_offer layout, a ConstraintLayout root with fourteen child views of Button,
 * TextView, ImageView and ProgressBar types. inflate builds the tree and passes its root to bind.
 * bind finds each child by id in a fixed order, and the private constructor stores them. One
 * missing id stops bind with a NullPointerException naming that id, so no partly filled instance
 * is ever returned.
 */
package com.melvavio.bassmeter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.melvavio.bassmeter.R;

/**
 * The fields are public and final, so callers read views directly and cannot replace them after
 * bind.
 */
public final class FragmentOfferBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * buttonContinue is a Button, while continueLimitedVersionButton, below, is only a TextView
   * despite its name. The lookups in bind use exactly these types.
   */
  @NonNull
  public final Button buttonContinue;

  @NonNull
  public final ImageView closeOffer;

  @NonNull
  public final TextView continueLimitedVersionButton;

  @NonNull
  public final ImageView headphones;

  @NonNull
  public final TextView leftText;

  @NonNull
  public final TextView limitedOfferText;

  @NonNull
  public final ImageView mainImage;

  @NonNull
  public final ImageView musicColumn;

  /**
   * The only ProgressBar in this layout, found by R.id.progress_terms_subscription.
   */
  @NonNull
  public final ProgressBar progressTermsSubscription;

  @NonNull
  public final TextView renewsSubscription;

  @NonNull
  public final TextView rightText;

  @NonNull
  public final TextView termsAndConditions;

  @NonNull
  public final TextView textPrice;

  @NonNull
  public final ImageView wave;

  /**
   * Fourteen child views plus the root, in the same order bind passes them. TextView and ImageView
   * parameters are interleaved, so a misordered call within one type would still compile.
   */
  private FragmentOfferBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonContinue, @NonNull ImageView closeOffer,
      @NonNull TextView continueLimitedVersionButton, @NonNull ImageView headphones,
      @NonNull TextView leftText, @NonNull TextView limitedOfferText,
      @NonNull ImageView mainImage, @NonNull ImageView musicColumn,
      @NonNull ProgressBar progressTermsSubscription, @NonNull TextView renewsSubscription,
      @NonNull TextView rightText, @NonNull TextView termsAndConditions,
      @NonNull TextView textPrice, @NonNull ImageView wave) {
    this.rootView = rootView;
    this.buttonContinue = buttonContinue;
    this.closeOffer = closeOffer;
    this.continueLimitedVersionButton = continueLimitedVersionButton;
    this.headphones = headphones;
    this.leftText = leftText;
    this.limitedOfferText = limitedOfferText;
    this.mainImage = mainImage;
    this.musicColumn = musicColumn;
    this.progressTermsSubscription = progressTermsSubscription;
    this.renewsSubscription = renewsSubscription;
    this.rightText = rightText;
    this.termsAndConditions = termsAndConditions;
    this.textPrice = textPrice;
    this.wave = wave;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Hands back the root given to bind, for a fragment to return as its view.
    return rootView;
  }

  @NonNull
  public static FragmentOfferBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is created detached and without parent-derived
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOfferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here. When attachToParent is true, the addView below does it after
    // the tree is complete.
    View root = inflater.inflate(R.layout.fragment_offer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOfferBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id for the error message.
    int id;
    missingId: {
      // The lookups follow the alphabetical order of the field names. With only wave missing, all
      // thirteen earlier lookups succeed and the break happens at the last step.
      id = R.id.button_continue;
      Button buttonContinue = rootView.findViewById(id);
      if (buttonContinue == null) {
        break missingId;
      }

      id = R.id.close_offer;
      ImageView closeOffer = rootView.findViewById(id);
      if (closeOffer == null) {
        break missingId;
      }

      id = R.id.continue_limited_version_button;
      TextView continueLimitedVersionButton = rootView.findViewById(id);
      if (continueLimitedVersionButton == null) {
        break missingId;
      }

      id = R.id.headphones;
      ImageView headphones = rootView.findViewById(id);
      if (headphones == null) {
        break missingId;
      }

      id = R.id.left_text;
      TextView leftText = rootView.findViewById(id);
      if (leftText == null) {
        break missingId;
      }

      id = R.id.limited_offer_text;
      TextView limitedOfferText = rootView.findViewById(id);
      if (limitedOfferText == null) {
        break missingId;
      }

      id = R.id.main_image;
      ImageView mainImage = rootView.findViewById(id);
      if (mainImage == null) {
        break missingId;
      }

      id = R.id.music_column;
      ImageView musicColumn = rootView.findViewById(id);
      if (musicColumn == null) {
        break missingId;
      }

      id = R.id.progress_terms_subscription;
      ProgressBar progressTermsSubscription = rootView.findViewById(id);
      if (progressTermsSubscription == null) {
        break missingId;
      }

      id = R.id.renews_subscription;
      TextView renewsSubscription = rootView.findViewById(id);
      if (renewsSubscription == null) {
        break missingId;
      }

      id = R.id.right_text;
      TextView rightText = rootView.findViewById(id);
      if (rightText == null) {
        break missingId;
      }

      id = R.id.terms_and_conditions;
      TextView termsAndConditions = rootView.findViewById(id);
      if (termsAndConditions == null) {
        break missingId;
      }

      id = R.id.text_price;
      TextView textPrice = rootView.findViewById(id);
      if (textPrice == null) {
        break missingId;
      }

      id = R.id.wave;
      ImageView wave = rootView.findViewById(id);
      if (wave == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded; the root must still be a
      // ConstraintLayout for the cast to pass.
      return new FragmentOfferBinding((ConstraintLayout) rootView, buttonContinue, closeOffer,
          continueLimitedVersionButton, headphones, leftText, limitedOfferText, mainImage,
          musicColumn, progressTermsSubscription, renewsSubscription, rightText,
          termsAndConditions, textPrice, wave);
    }
    // The id at this point is the first missing one in lookup order. For example, if close_offer
    // and text_price are both absent, the message names close_offer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
