// Stand-in for the IronSource mediation placement, which can't be had here: the placement a
// rewarded video was shown for.
package com.ironsource.mediationsdk.model;

public class Placement {
}
