// Stand-in for ThemeSkinning (solid.ren.skinlibrary, not served): the listener told how a skin load went.
package solid.ren.skinlibrary;

public interface SkinLoaderListener {

    void onStart();

    void onSuccess();

    void onFailed(String errMsg);
}
