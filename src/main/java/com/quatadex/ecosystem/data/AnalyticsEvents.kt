/*
 * Holds the string names of analytics events, parameter keys and parameter values, along with
 * logEvent overloads that pass an event to Analytic.getLoggerApi(). A caller picks a name constant
 * and, optionally, key/value pairs. Each overload builds a fresh HashMap from those pairs before
 * handing it to the logger, while the one-argument overload sends the bare event name. No state is
 * kept between calls.
 */
package com.quatadex.ecosystem.data

import com.eco.analytics.Analytic

const val KEY_NUMBER = "number"
const val KEY_OFFER_PLACE = "offer_place"
const val KEY_CONTEST_PLACE = "place"

const val EVENT_CALLING_PURCHASE = "IAP.buy"
const val EVENT_SUCCESS_PURCHASE = "IAP.buy.success"
const val EVENT_ERROR_PURCHASE = "IAP.buy.error"
const val EVENT_CANCEL_PURCHASE = "IAP.buy.cancel"

const val EVENT_NUMBER_RATE_US_STARS = "Tap_stars"
const val EVENT_CHOOSE_PROJECT_FOR_CONTEST = "choose.works"

const val EVENT_SHOW_ADS = "ads_show"
const val EVENT_CLOSE_ADS = "ads_close"

const val EVENT_SHOW_OFFER = "offerShow"
const val EVENT_CLOSE_OFFER = "offerClose"

fun logEvent(event: String) {
    Analytic.getLoggerApi().logEvent(event)
}

/**
 * Wraps a single key/value pair in a new map. Because key is typed String, a call such as
 * logEvent(EVENT_SHOW_OFFER, KEY_SOURCE, VALUE_MAIN) resolves to this overload as the more
 * specific match, not to the source/place overload below.
 */
fun logEvent(event: String, key: String, value: Any) {
    val map = HashMap<String, Any>()
    map[key] = value
    Analytic.getLoggerApi().logEvent(event, map)
}

/**
 * Both pairs go into one HashMap, so if key1 equals key2 only value2 is sent.
 */
fun logEvent(event: String, key1: String, value1: Any,key2: String, value2: Any) {
    val map = HashMap<String, Any>()
    map[key1] = value1
    map[key2] = value2
    Analytic.getLoggerApi().logEvent(event, map)
}

/**
 * Fixes the keys to KEY_SOURCE and KEY_CONTEST_PLACE. This overload is only chosen when the second
 * argument is not statically a String; otherwise the key/value overload above wins.
 */
fun logEvent(event: String, valueSource: Any, valuePlace: Any) {
    val map = HashMap<String, Any>()
    map[KEY_SOURCE] = valueSource
    map[KEY_CONTEST_PLACE] = valuePlace
    Analytic.getLoggerApi().logEvent(event, map)
}

/**
 * Works like the two-pair form, and a repeated key keeps the last value given for it.
 */
fun logEvent(event: String, key1: String, value1: Any,key2: String, value2: Any,
             key3: String, value3: Any) {
    val map = HashMap<String, Any>()
    map[key1] = value1
    map[key2] = value2
    map[key3] = value3
    Analytic.getLoggerApi().logEvent(event, map)
}

/**
 * KEY_SOURCE is also the fixed key used by the source/place overload above. VALUE_* constants are
 * plain strings passed as parameter values.
 */
const val KEY_NAME = "name"
const val KEY_COUNT = "count"
const val KEY_SOURCE = "source"
const val KEY_MODEL = "key"
const val VALUE_MAN = "man"
const val VALUE_WOMAN = "woman"
const val VALUE_WOMAN_PODIUM = "podium_woman"
const val VALUE_SELECT_MODEL = "select_model"
const val VALUE_RESULT = "result"
const val VALUE_TOOLS = "tools"
const val VALUE_PALETTE = "palette"
const val VALUE_OFFER = "offer"
const val VALUE_PREMIUM = "premium"
const val VALUE_START_OFFER = "start_offer_timer"
const val VALUE_PROJECT = "project"
const val VALUE_PROJECTS_LIMIT = "projects_limit"
const val VALUE_CLOTHES = "clothes"
const val VALUE_MAIN = "main"
const val VALUE_SETTINGS = "settings"
const val VALUE_WORKING_SCREEN = "working.screen"

const val VALUE_CROSS = "cross"

const val TRACK_LIST = "track.list"
const val AUDIO = "audio"
const val ADD_TRACK = "add_track"

const val START_TEST = "start.test"
const val TEST = "test"

const val EVENT_SESSION_START = "session_start"
const val EVENT_START_FROM_PUSH = "push_start_session"
const val EVENT_SESSION_END = "session_end"
const val EVENT_INITIALIZATION = "InitBalance"

const val EVENT_CLICK_BRUSH_BY_NAME = "click_brush"
const val EVENT_CLICK_ON_BACK_IMAGE_STACK = "click_back"
const val EVENT_CLICK_ON_FORWARD_IMAGE_STACK = "click_forward"
const val EVENT_GO_TO_SCREEN_BY_NAME = "Go_to_the_screen"
const val EVENT_CHOSE_MANNEQUIN = "chooseGender"
const val EVENT_CHOSE_TYPE_OF_CLOTHE = "choose_Type_Clothes"
const val EVENT_CLICK_ON_LOCKED_CLOTHE = "click_locked_\u0441lothes"
const val EVENT_REMOVE_ALL_CLOTHE = "remove_all"

const val EVENT_CLICK_ON_SAVE_PROJECT = "click_save"
const val EVENT_CLICK_ON_SHARE_PROJECT = "click_share"
const val EVENT_CREATE_PROJECT = "my_works.add"
const val EVENT_CLICK_ON_EDIT_PROJECT = "click_edit_project"
const val EVENT_CLICK_ON_DELETE_PROJECT = "delete_project"

const val EVENT_REMOVE_BY_CLICK_CROSS_ADS = "ads.remove.cross"
const val EVENT_ON_CLICK_CONTEST = "competition.banner"
const val EVENT_SUBMIT_PROJECT = "submit"

const val EVENT_SHOW_RATE_US = "show_rate_us"
