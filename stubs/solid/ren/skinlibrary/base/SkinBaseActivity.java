// Stand-in for ThemeSkinning (solid.ren.skinlibrary, not served): base activity of skinned screens.
// Skins bring no resources of their own here, so nothing has to be re-applied to its views.
package solid.ren.skinlibrary.base;

import android.support.v7.app.AppCompatActivity;

public class SkinBaseActivity extends AppCompatActivity {
}
