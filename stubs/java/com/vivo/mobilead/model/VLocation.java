/* Stand-in for the vivo ad SDK (an ad service), which cannot be had here: see README. */
package com.vivo.mobilead.model;

public class VLocation {
}
