// Stand-in for the eco GDPR SDK, which can't be had here: it hands out the privacy-policy and
// terms-of-use links it is configured with, placeholders here.
package com.eco.gdpr;

public class GDPRManager {
  private static final String PRIVACY_URL = "https://example.com/privacy";
  private static final String TOS_URL = "https://example.com/terms";

  public String getPrivacyUrl() {
    return PRIVACY_URL;
  }

  public String getTosUrl() {
    return TOS_URL;
  }
}
