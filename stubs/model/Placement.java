// Stand-in for the IronSource mediation placement (model.Placement), which can't be had here: the
// placement a rewarded video was shown for.
package model;

public class Placement {
}
