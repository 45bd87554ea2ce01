// Stand-in for ThemeSkinning (solid.ren.skinlibrary, not served): one skinnable attribute of a view,
// naming the resource it takes and applying it.
package solid.ren.skinlibrary.attr.base;

import android.view.View;

public abstract class SkinAttr {
    /** Id of the resource the attribute refers to, e.g. R.color.theme. */
    public int attrValueRefId;
    /** Resource type of that id: "color", "drawable" or "mipmap". */
    public String attrValueTypeName;

    public void apply(View view) {
        applySkin(view);
    }

    protected abstract void applySkin(View view);

    protected boolean isDrawable() {
        return "drawable".equals(attrValueTypeName) || "mipmap".equals(attrValueTypeName);
    }

    protected boolean isColor() {
        return "color".equals(attrValueTypeName);
    }
}
