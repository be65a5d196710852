/*
 * String constants for ecosystem events, stored preference keys and subscription product ids. The
 * event names are underscored or dotted tokens.
 */
package com.quatadex.ecosystem.utils

const val LOCKED_LIST = "locked_list"
const val EVENT_WEIGHT_LOCK = "weight_lock"
const val EVENT_LOCKED_SHAPE = "locked_shape"
const val EVENT_REMOVE_ADS = "remove_ads"
const val EVENT_NO_ADS = "no_ads"
const val EVENT_PREMIUM = "premium"
/**
 * These two keys use their own constant name as their value.
 */
const val KEY_SUBSCRIPTION_PURCHASED = "KEY_SUBSCRIPTION_PURCHASED"
const val KEY_TRIAL_ACTIVE = "KEY_TRIAL_ACTIVE"

/**
 * Unlike the KEY_ constants above, this value is a short lowercase token.
 */
const val KEY_SUBSCRIPTION = "subs"

// Subscription product ids
const val ONE_MONTH_SUBSCRIPTION_WITH_TRIAL = "1mSOT"
const val ONE_MONTH_SUBSCRIPTION = "1mT"
const val ONE_MONTH_SALE = "1monthso"

const val EVENT_GO_TO_SCREEN = "go_to_screen"
const val EVENT_ADS_CROSS = "ads.cross"
const val EVENT_CONTEST = "competition.banner"
