/*
 * Builds and maintains a MaterialButton's background as a RippleDrawable. Its content is an
 * InsetDrawable around a two-layer LayerDrawable, and a separate shape drawable serves as the
 * ripple mask. setUpBackground creates the three shape drawables from the shape model, appearance,
 * overlay and colour fields, and installs the ripple on the button. getMaterialShape digs the two
 * content layers back out so updateShapes and updateTint can change them in place. The public
 * fields act as configuration and take effect only through setUpBackground or one of the update
 * calls.
 */
package ui.button;

import task.TaskCallbackWrapper;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;

import com.google.android.material.button.MaterialButton;

import app.widget.Overlay;

import animation.AnimationDefaults;

import ripple.RippleUtils;

import shape.MaterialShapeDrawable;
import shape.MaterialShapeState;
import shape.ShapeAppearance;
import shape.ShapeAppearanceDrawable;
import shape.ShapeAppearanceModel;

public final class ButtonBackgroundHelper
{
	/**
	 * Colour list for the ripple, passed through RippleUtils.sanitizeRippleColor when the
	 * background is built.
	 */
	public ColorStateList rippleColor;
	/**
	 * When true, the lower highlight layer's stroke takes a theme colour instead of 0.
	 */
	public boolean useThemeRippleColor = false;
	/**
	 * Insets the InsetDrawable applies around the layer stack; updatePadding also changes insetTop
	 * and insetBottom.
	 */
	public int insetLeft, insetRight;
	public int insetTop, insetBottom;
	public int strokeWidth;
	public ColorStateList strokeColor;
	public int cornerRadius;
	public ColorStateList tintList;
	public PorterDuff.Mode tintMode;
	public int elevation;
	/**
	 * Checked by updatePadding to decide whether to build the background.
	 */
	public boolean backgroundInitialized = false;
	public boolean isDirty = false;
	public boolean drawBackground = true;

	public Overlay overlay;
	public ShapeAppearance shapeAppearance;
	public final MaterialButton button;
	public boolean toggled;
	/**
	 * Mask of the ripple, which updateShapes also reaches as the ripple's last layer.
	 */
	public MaterialShapeDrawable rippleMask;
	public TaskCallbackWrapper shapeTheme;
	public ShapeAppearanceModel shapeAppearanceModel;
	/**
	 * Installed button background; until setUpBackground runs it is null, and the getter and both
	 * update methods then change nothing.
	 */
	public RippleDrawable rippleDrawable;

	public ButtonBackgroundHelper(MaterialButton button, ShapeAppearanceModel model)
	{
		this.button = button;
		shapeAppearanceModel = model;
	}

	/**
	 * Returns the upper content layer, which carries the tint and stroke colour, when isState is
	 * false, and the lower highlight layer when isState is true. It returns null if no ripple has
	 * been built or the ripple has no layers.
	 */
	public final MaterialShapeDrawable getMaterialShape(boolean isState)
	{
		LayerDrawable layerDrawable = rippleDrawable;
		if (layerDrawable == null) return null;
		if (layerDrawable.getNumberOfLayers() <= 0) return null;

		// The ripple's first layer insets a stack of two shape drawables
		InsetDrawable insetDrawable = (InsetDrawable) rippleDrawable.getDrawable(0);
		LayerDrawable layerDrawable2 = (LayerDrawable) insetDrawable.getDrawable();
		return (MaterialShapeDrawable) layerDrawable2.getDrawable(!isState ? 1 : 0);
	}

	/**
	 * Moves the vertical insets to top and bottom and shifts padding by the same change. Example:
	 * paddingTop 20 with old insetTop 6 and new top 10 becomes 24.
	 */
	public final void updatePadding(int top, int bottom)
	{
		MaterialButton button3 = this.button;
		int paddingStart, paddingTop, paddingEnd, paddingBottom;

		paddingStart = button3.getPaddingStart();
		paddingTop = button3.getPaddingTop();
		paddingEnd = button3.getPaddingEnd();
		paddingBottom = button3.getPaddingBottom();

		int oldInsetTop = insetTop;
		int oldInsetBottom = insetBottom;

		// The new insets are stored before setUpBackground so the InsetDrawable it builds uses
		// them.
		insetBottom = bottom;
		insetTop = top;
		if (!backgroundInitialized)
		{
			setUpBackground();
		}
		button3.setPaddingRelative(paddingStart, paddingTop + top - oldInsetTop, paddingEnd, paddingBottom + bottom - oldInsetBottom);
	}

	/**
	 * Builds three drawables from the same shape model: the main shape, a transparent highlight
	 * shape beneath it, and the ripple mask. It then installs the ripple as the button's
	 * background. Calling it again replaces all three.
	 */
	public final void setUpBackground()
	{
		MaterialShapeDrawable drawable = new MaterialShapeDrawable(shapeAppearanceModel);
		ShapeAppearance shapeAppearance = this.shapeAppearance;
		if (shapeAppearance != null)
		{
			drawable.setShapeAppearance(shapeAppearance);
		}
		Overlay overlay = this.overlay;
		if (overlay != null)
		{
			drawable.setOverlay(overlay);
		}
		MaterialButton button = this.button;
		TaskCallbackWrapper backgroundShape = this.shapeTheme;
		if (backgroundShape != null)
		{
			drawable.shapeTheme = backgroundShape;
		}
		drawable.initializeElevationOverlay(button.getContext());
		drawable.setTintList(tintList);
		PorterDuff.Mode mode = this.tintMode;
		if (mode != null)
		{
			drawable.setTintMode(mode);
		}
		float radius = cornerRadius;
		ColorStateList listC = strokeColor;
		drawable.state.cornerRadius = radius;
		drawable.invalidateSelf();
		// onStateChange runs only when the stroke list is a different reference, so reassigning
		// the same list skips the state pass.
		if (drawable.state.strokeColor != listC)
		{
			drawable.state.strokeColor = listC;
			drawable.onStateChange(drawable.getState());
		}
		MaterialShapeDrawable drawable2 = new MaterialShapeDrawable(shapeAppearanceModel);
		ShapeAppearance shapeAppearance2 = this.shapeAppearance;
		if (shapeAppearance2 != null)
		{
			drawable2.setShapeAppearance(shapeAppearance2);
		}
		Overlay overlay2 = this.overlay;
		if (overlay2 != null)
		{
			drawable2.setOverlay(overlay2);
		}
		// Tint 0 makes the highlight fill fully transparent, leaving only its stroke to show.
		drawable2.setTint(0);
		float radius2 = cornerRadius;
		// The theme attribute is resolved only when useThemeRippleColor is set; otherwise the
		// stroke colour is 0.
		int highlightColor = useThemeRippleColor ? AnimationDefaults.getThemeColor(button, 2130903362) : 0;
		drawable2.state.cornerRadius = radius2;
		drawable2.invalidateSelf();
		ColorStateList highlightColors = ColorStateList.valueOf(highlightColor);
		if (drawable2.state.strokeColor != highlightColors)
		{
			drawable2.state.strokeColor = highlightColors;
			drawable2.onStateChange(drawable2.getState());
		}

		MaterialShapeDrawable maskDrwable = rippleMask = new MaterialShapeDrawable(shapeAppearanceModel);
		ShapeAppearance shapeAppearance3 = this.shapeAppearance;
		if (shapeAppearance3 != null)
		{
			maskDrwable.setShapeAppearance(shapeAppearance3);
		}
		Overlay overlay3 = this.overlay;
		if (overlay3 != null)
		{
			rippleMask.setOverlay(overlay3);
		}
		// Tint -1 is opaque white, and a RippleDrawable uses its mask only for alpha, so the
		// ripple covers the whole shape.
		rippleMask.setTint(-1);
		ColorStateList sanitizedRippleColor = RippleUtils.sanitizeRippleColor(rippleColor);
		// Order matters: getMaterialShape reads index 0 as the highlight and index 1 as the main
		// shape.
		Drawable[] listD = {drawable2, drawable};
		LayerDrawable[] listLD = new LayerDrawable[]{new LayerDrawable(listD)};
		InsetDrawable insetDrawable = new InsetDrawable(listLD[0], insetLeft, insetTop, insetRight, insetBottom);
		rippleDrawable = new RippleDrawable(sanitizedRippleColor, insetDrawable, rippleMask);
		button.setInternalBackground(rippleDrawable);
		// Elevation and the button's current drawable state go to the main shape only, after the
		// ripple is installed.
		MaterialShapeDrawable maskDrawable2 = getMaterialShape(false);
		if (maskDrawable2 != null)
		{
			maskDrawable2.setElevation(elevation);
			maskDrawable2.setState(button.getDrawableState());
		}
	}

	/**
	 * Reapplies the shape to both content layers, using shapeAppearance when set and
	 * shapeAppearanceModel otherwise, plus any overlay. It then updates the ripple's mask layer
	 * the same way.
	 */
	public final void updateShapes()
	{
		MaterialShapeDrawable maskDrawable = getMaterialShape(false);
		if (maskDrawable != null)
		{
			ShapeAppearance shapeAppearance18 = this.shapeAppearance;
			if (shapeAppearance18 != null)
			{
				maskDrawable.setShapeAppearance(shapeAppearance18);
			}
			else
			{
				maskDrawable.setShapeAppearanceModel(shapeAppearanceModel);
			}
			Overlay overlay = this.overlay;
			if (overlay != null)
			{
				maskDrawable.setOverlay(overlay);
			}
		}
		MaterialShapeDrawable maskDrawable2 = getMaterialShape(true);
		if (maskDrawable2 != null)
		{
			ShapeAppearance shapeAppearance18 = this.shapeAppearance;
			if (shapeAppearance18 != null)
			{
				maskDrawable2.setShapeAppearance(shapeAppearance18);
			}
			else
			{
				maskDrawable2.setShapeAppearanceModel(shapeAppearanceModel);
			}
			Overlay overlay5 = this.overlay;
			if (overlay5 != null)
			{
				maskDrawable2.setOverlay(overlay5);
			}
		}
		LayerDrawable rippleDrawable = this.rippleDrawable;
		ShapeAppearanceDrawable shapeDrawable;
		// With the two-layer ripple that setUpBackground builds (content, then mask), this selects
		// layer 1, the mask. Layer 2 is taken only when the ripple has more than two layers.
		if (rippleDrawable != null && rippleDrawable.getNumberOfLayers() > 1)
		{
			if (this.rippleDrawable.getNumberOfLayers() > 2)
			{
				shapeDrawable = (ShapeAppearanceDrawable) this.rippleDrawable.getDrawable(2);
			}
			else
			{
				shapeDrawable = (ShapeAppearanceDrawable) this.rippleDrawable.getDrawable(1);
			}
		}
		else
		{
			shapeDrawable = null;
		}

		if (shapeDrawable != null)
		{
			// Here the model is applied first and any appearance is added on top, unlike the
			// either-or choice made for the content layers.
			shapeDrawable.setShapeAppearanceModel(shapeAppearanceModel);
			if (shapeDrawable instanceof MaterialShapeDrawable)
			{
				MaterialShapeDrawable shapeDrawable2 = (MaterialShapeDrawable) shapeDrawable;
				ShapeAppearance shapeAppearance4 = this.shapeAppearance;
				if (shapeAppearance4 != null)
				{
					shapeDrawable2.setShapeAppearance(shapeAppearance4);
				}
				Overlay overlay5 = this.overlay;
				if (overlay5 != null)
				{
					shapeDrawable2.setOverlay(overlay5);
				}
			}
		}
	}

	/**
	 * Pushes cornerRadius and strokeColor to the main shape, and the theme or zero stroke colour
	 * to the highlight shape, matching the values setUpBackground sets. The highlight is updated
	 * only when the main shape exists.
	 */
	public final void updateTint()
	{
		MaterialShapeDrawable maskDrawable = getMaterialShape(false);
		MaterialShapeDrawable maskDrawable2 = getMaterialShape(true);
		if (maskDrawable != null)
		{
			float radius = cornerRadius;
			ColorStateList colors = strokeColor;
			maskDrawable.state.cornerRadius = radius;
			maskDrawable.invalidateSelf();
			MaterialShapeState state = maskDrawable.state;
			if (state.strokeColor != colors)
			{
				state.strokeColor = colors;
				maskDrawable.onStateChange(maskDrawable.getState());
			}
			if (maskDrawable2 != null)
			{
				float radius2 = cornerRadius;
				MaterialButton button = this.button;
				int tint = useThemeRippleColor ? AnimationDefaults.getThemeColor(button, 2130903362) : 0;
				maskDrawable2.state.cornerRadius = radius2;
				maskDrawable2.invalidateSelf();
				ColorStateList valueOf = ColorStateList.valueOf(tint);
				MaterialShapeState state2 = maskDrawable2.state;
				if (state2.strokeColor != valueOf)
				{
					state2.strokeColor = valueOf;
					maskDrawable2.onStateChange(maskDrawable2.getState());
				}
			}
		}
	}
}
