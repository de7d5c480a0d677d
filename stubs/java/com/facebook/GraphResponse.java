// Stand-in for Facebook Graph API (not rebuilt).
package com.facebook;

public class GraphResponse {
}
