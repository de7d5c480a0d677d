// Stand-in for Facebook Audience Network (not rebuilt).
package com.facebook.ads;

public interface Ad {
}
