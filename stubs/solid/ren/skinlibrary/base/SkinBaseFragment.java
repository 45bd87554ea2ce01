// Stand-in for ThemeSkinning (solid.ren.skinlibrary, not served): base fragment of skinned screens.
// Skins bring no resources of their own here, so nothing has to be re-applied to its views.
package solid.ren.skinlibrary.base;

import android.support.v4.app.Fragment;

public class SkinBaseFragment extends Fragment {
}
