/*
 * Checks the skin support under Robolectric, with SkinHelper initialised before each test. The
 * first test builds a TextLinkColorSkinAttr that points at R.color.theme, applies it to a fresh
 * TextView, and compares the link colour with the theme colour read through ContextCompat. The
 * second test drives changeSkin with a listener and records onSuccess in a one-element array,
 * because the anonymous listener cannot assign a local variable.
 */
package com.dortatec.iop.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;
import com.dortatec.iop.R;
import com.dortatec.iop.support.skin.SkinHelper;
import com.dortatec.iop.support.skin.view.TextLinkColorSkinAttr;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import solid.ren.skinlibrary.SkinLoaderListener;

/** Theme colours are looked up by resource and applied only for the resource types a skin attribute handles. */
@RunWith(RobolectricTestRunner.class)
public class SkinColorsTest {
  private final Context context = RuntimeEnvironment.getApplication();

  @Before public void initSkins() {
    // Runs before each test, so every attribute applied below and every changeSkin call acts on an
    // initialised SkinHelper.
    SkinHelper.INSTANCE.init(context);
  }

  /**
   * Both cases in the first test use the same resource id, so the type name passed here is the
   * only thing that differs between them.
   */
  private TextLinkColorSkinAttr linkColor(String type) {
    TextLinkColorSkinAttr attr = new TextLinkColorSkinAttr();
    attr.attrValueRefId = R.color.theme;
    attr.attrValueTypeName = type;
    return attr;
  }

  @Test public void colourAttributesTakeTheThemeColourOnlyForColourResources() {
    int theme = ContextCompat.getColor(context, R.color.theme);
    TextView text = new TextView(context);
    linkColor("color").apply(text);
    assertEquals(theme, text.getLinkTextColors().getDefaultColor());

    TextView other = new TextView(context);
    linkColor("drawable").apply(other);
    // An attribute that names a drawable type must leave the link colour different from the theme
    // colour; a null colour list is read as 0, so the comparison cannot throw.
    assertNotEquals(theme, other.getLinkTextColors() == null ? 0 : other.getLinkTextColors().getDefaultColor());
  }

  @Test public void noSkinNameRestoresTheDefaultThemeAndReportsSuccess() {
    final boolean[] succeeded = {false};
    SkinHelper.INSTANCE.changeSkin("", new SkinLoaderListener() {
      @Override public void onStart() {
      }

      @Override public void onSuccess() {
        succeeded[0] = true;
      }

      @Override public void onFailed(String message) {
      }
    });
    // This is read as soon as changeSkin returns, so the test passes only if onSuccess ran inside
    // that call.
    assertTrue(succeeded[0]);
  }
}
