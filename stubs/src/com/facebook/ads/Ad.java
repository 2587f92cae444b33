// Stand-in for the Facebook Audience Network ad (ads can't be served here).
package com.facebook.ads;

public interface Ad {
}
