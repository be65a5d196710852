/*
 * Wraps the view tree of the fragment_start_offer layout and exposes nineteen child views as final
 * fields, among them two ConstraintLayouts, two Guidelines and two progress bars. bind looks up
 * each child by id under the root, in alphabetical order of field name. It stops at the first
 * absent one and throws a NullPointerException carrying that id's resource name; only when all
 * nineteen are found does it call the private constructor. The inflate overloads just produce a
 * root view and feed it to bind, and getRoot returns the outer ConstraintLayout.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.melvavio.bassmeter.R;

public final class FragmentStartOfferBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeOffer;

  @NonNull
  public final TextView continueLimitedVersionButton;

  /**
   * Guidelines are ConstraintLayout helpers that position other views and draw nothing, yet bind
   * still requires both of them to exist.
   */
  @NonNull
  public final Guideline endMargin;

  @NonNull
  public final Button goToPayButton;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView limitedOfferText;

  /**
   * findViewById also matches the view it is called on. So this field and termsLayout refer to the
   * root itself whenever the root's id is main_layout or terms_layout, and to descendants
   * otherwise.
   */
  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final ProgressBar progressBuy;

  @NonNull
  public final ProgressBar progressTermsSubscription;

  @NonNull
  public final TextView sale;

  @NonNull
  public final TextView saleText;

  @NonNull
  public final Guideline startMargin;

  @NonNull
  public final ConstraintLayout termsLayout;

  @NonNull
  public final TextView termsSubscriptionText;

  @NonNull
  public final TextView termsToggleButton;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView timer;

  @NonNull
  public final ImageView timerImage;

  @NonNull
  public final TextView trialText;

  /**
   * Takes the root plus the nineteen children in the order bind finds them. Two Guidelines, two
   * ProgressBars, two ImageViews and many TextViews sit side by side here, so two of the same type
   * could be swapped without any type error.
   */
  private FragmentStartOfferBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeOffer, @NonNull TextView continueLimitedVersionButton,
      @NonNull Guideline endMargin, @NonNull Button goToPayButton, @NonNull ImageView imageView,
      @NonNull TextView limitedOfferText, @NonNull ConstraintLayout mainLayout,
      @NonNull ProgressBar progressBuy, @NonNull ProgressBar progressTermsSubscription,
      @NonNull TextView sale, @NonNull TextView saleText, @NonNull Guideline startMargin,
      @NonNull ConstraintLayout termsLayout, @NonNull TextView termsSubscriptionText,
      @NonNull TextView termsToggleButton, @NonNull TextView textView4, @NonNull TextView timer,
      @NonNull ImageView timerImage, @NonNull TextView trialText) {
    this.rootView = rootView;
    this.closeOffer = closeOffer;
    this.continueLimitedVersionButton = continueLimitedVersionButton;
    this.endMargin = endMargin;
    this.goToPayButton = goToPayButton;
    this.imageView = imageView;
    this.limitedOfferText = limitedOfferText;
    this.mainLayout = mainLayout;
    this.progressBuy = progressBuy;
    this.progressTermsSubscription = progressTermsSubscription;
    this.sale = sale;
    this.saleText = saleText;
    this.startMargin = startMargin;
    this.termsLayout = termsLayout;
    this.termsSubscriptionText = termsSubscriptionText;
    this.termsToggleButton = termsToggleButton;
    this.textView4 = textView4;
    this.timer = timer;
    this.timerImage = timerImage;
    this.trialText = trialText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStartOfferBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the three-argument overload with a null parent and no attachment, so the returned root
    // has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStartOfferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, because with true the inflater returns the
    // parent rather than the inflated root, and bind needs the root.
    View root = inflater.inflate(R.layout.fragment_start_offer, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true and parent is null, since this is
      // the only line that dereferences parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a root inflated elsewhere. Every required child must be somewhere under it, and the
   * root must be a ConstraintLayout for the final cast.
   */
  @NonNull
  public static FragmentStartOfferBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    missingId: {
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

      id = R.id.end_margin;
      Guideline endMargin = rootView.findViewById(id);
      if (endMargin == null) {
        break missingId;
      }

      id = R.id.go_to_pay_button;
      Button goToPayButton = rootView.findViewById(id);
      if (goToPayButton == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.limited_offer_text;
      TextView limitedOfferText = rootView.findViewById(id);
      if (limitedOfferText == null) {
        break missingId;
      }

      id = R.id.main_layout;
      ConstraintLayout mainLayout = rootView.findViewById(id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.progress_buy;
      ProgressBar progressBuy = rootView.findViewById(id);
      if (progressBuy == null) {
        break missingId;
      }

      id = R.id.progress_terms_subscription;
      ProgressBar progressTermsSubscription = rootView.findViewById(id);
      if (progressTermsSubscription == null) {
        break missingId;
      }

      id = R.id.sale;
      TextView sale = rootView.findViewById(id);
      if (sale == null) {
        break missingId;
      }

      id = R.id.sale_text;
      TextView saleText = rootView.findViewById(id);
      if (saleText == null) {
        break missingId;
      }

      id = R.id.start_margin;
      Guideline startMargin = rootView.findViewById(id);
      if (startMargin == null) {
        break missingId;
      }

      id = R.id.terms_layout;
      ConstraintLayout termsLayout = rootView.findViewById(id);
      if (termsLayout == null) {
        break missingId;
      }

      id = R.id.terms_subscription_text;
      TextView termsSubscriptionText = rootView.findViewById(id);
      if (termsSubscriptionText == null) {
        break missingId;
      }

      id = R.id.terms_toggle_button;
      TextView termsToggleButton = rootView.findViewById(id);
      if (termsToggleButton == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = rootView.findViewById(id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.timer;
      TextView timer = rootView.findViewById(id);
      if (timer == null) {
        break missingId;
      }

      id = R.id.timer_image;
      ImageView timerImage = rootView.findViewById(id);
      if (timerImage == null) {
        break missingId;
      }

      id = R.id.trial_text;
      TextView trialText = rootView.findViewById(id);
      if (trialText == null) {
        break missingId;
      }

      // Reached only after all nineteen lookups succeed. The cast of rootView is the one step not
      // guarded above, so a root of another type throws ClassCastException here.
      return new FragmentStartOfferBinding((ConstraintLayout) rootView, closeOffer,
          continueLimitedVersionButton, endMargin, goToPayButton, imageView, limitedOfferText,
          mainLayout, progressBuy, progressTermsSubscription, sale, saleText, startMargin,
          termsLayout, termsSubscriptionText, termsToggleButton, textView4, timer, timerImage,
          trialText);
    }
    // Worked case: if end_margin and timer are both absent, the block breaks at end_margin, the
    // third lookup. The later timer lookup never runs, so the message reports only end_margin.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
