// Stand-in for the IronSource mediation banner size: the one size the banner ad asks for.
package mediation;

public class BannerSize {
    public static final BannerSize STANDARD = new BannerSize(50);

    private final int height;

    private BannerSize(int height) {
        this.height = height;
    }

    public int getHeight() {
        return height;
    }
}
