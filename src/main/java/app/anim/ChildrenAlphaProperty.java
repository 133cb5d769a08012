/*
 * Animatable float property: set writes one alpha to each current child of a ViewGroup and stores
 * it in a view tag, and get reads that tag back, since the group's own alpha is never touched.
 */
package app.anim;

import android.util.Property;
import android.view.ViewGroup;

import com.google.android.material.R;

/** Util to update the alpha for all children of a ViewGroup, using a Property. */
public final class ChildrenAlphaProperty extends Property {

  public static final ChildrenAlphaProperty childrenAlphaProperty = new ChildrenAlphaProperty();

  public ChildrenAlphaProperty() {
    super(Float.class, "childrenAlpha");
  }

  @Override
  public final Object get(final Object object) {
    Float alphaValue = (Float) ((ViewGroup)object).getTag(R.id.mtrl_internal_children_alpha_tag);
    // Before any set the tag is empty, so 1.0, fully opaque, is reported.
    return alphaValue == null ? (Float) 1.0f : alphaValue;
  }

  @Override
  public final void set(final Object object, final Object value) {
    ViewGroup viewGroup = ((ViewGroup)object);
    float alphaValue = (Float) value;
    viewGroup.setTag(R.id.mtrl_internal_children_alpha_tag, (Float) alphaValue);
    final int childCount = viewGroup.getChildCount();
    int i = 0;
    for (; i < childCount; i++) {
      viewGroup.getChildAt(i).setAlpha(alphaValue);
    }
  }
}
