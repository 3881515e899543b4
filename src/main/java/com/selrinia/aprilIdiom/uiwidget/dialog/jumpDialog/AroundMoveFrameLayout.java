/*
 * A FrameLayout that draws an animated gradient border over its children: four stroke segments
 * travel around a rounded-rectangle outline the size of the view. onSizeChanged builds the
 * outline, measures its length and places the segments. Each dispatchDraw cuts the segments out of
 * the outline, moves them forward, shifts the gradient, draws them clipped by a rounded mask,
 * clears the paths and calls invalidate() to request the next frame. The animation therefore
 * redraws on every frame while the view has a non-empty size, and all geometry is rebuilt on each
 * non-empty size change.
 */
package com.selrinia.aprilIdiom.uiwidget.dialog.jumpDialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

public final class AroundMoveFrameLayout extends FrameLayout {
   private @Nullable Path strokePathA;
   private @Nullable Path strokePathB;
   private @Nullable Path strokePathC;
   private @Nullable Path strokePathD;
   // 边框圆角矩形path
   private @Nullable  Path borderPath;
   /**
    * Length of the outline in pixels, truncated to an int. Every start and end field below is a
    * distance along this outline.
    */
   private int pathLength;
   private int pathStartA;
   private int pathEndA;
   private int pathStartB;
   private int pathEndB;
   private int pathStartC;
   private int pathEndC;
   private int pathStartD;
   private int pathOffset;
   private int pathEndD;
   private int viewWidth;
   private int viewHeight;
   /**
    * One eighth of the outline length. It sets the starting length of segment A and of segment B.
    */
   private int segmentGap;
   private int segmentOffset;
   /**
    * A quarter of the outline length. advanceSegments keeps segment C exactly this long after each
    * step.
    */
   private int pathSpacing;
   private @Nullable PathMeasure pathMeasure;
   private @Nullable Paint strokePaint;
   private @Nullable PorterDuffXfermode xferMode;
   private @Nullable Bitmap maskBitmap;
   // 渐变色
   private @Nullable LinearGradient gradient;
   // 缩放 平移等的矩阵
   private @Nullable Matrix gradientMatrix;

   private @Nullable RectF boundsRect;


   /**
    * Distance each segment moves per frame, 1% of the outline length. Example: a 100x50 view gives
    * an outline of about 289 px and a step of 2. If the outline is shorter than 100 px the step
    * truncates to 0 and the segments do not move.
    */
   private int stepSize;
   private int gradientX;
   private int gradientY;

   /**
    * Set to 6 in initPaints. The outline and the mask share this radius, so the strokes are cut to
    * the same rounded shape they follow.
    */
   private float cornerRadius;

   public AroundMoveFrameLayout(Context context, @Nullable AttributeSet attrs,int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      this.initPaints(context,  attrs);
   }


   public AroundMoveFrameLayout(Context context) {
      this(context,null,0);
   }

   public AroundMoveFrameLayout(Context context, @Nullable AttributeSet attrs) {
      this(context,attrs,0);
   }

   /**
    * Fills a view-sized bitmap with an opaque rounded rectangle. Under DST_IN only the alpha of
    * this bitmap matters, so its colour has no effect. Stroke pixels outside the rounded corners
    * are removed.
    */
   private final Bitmap createMaskBitmap(int w,int h) {
      Bitmap mask = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_4444);
      Canvas canvas = new Canvas(mask);
      Path path = new Path();
      path.addRoundRect(new RectF(0.0F, 0.0F, w, h),cornerRadius, this.cornerRadius, Path.Direction.CW);
      Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
      paint.setColor(Color.parseColor("#0000ff"));
      canvas.drawPath(path, paint);
      return mask;
   }

   /**
    * Moves the gradient diagonally by one step each frame. Because the gradient uses REPEAT mode,
    * its colours keep cycling instead of running out.
    */
   private final void updateGradientShift() {
      this.gradientX += this.stepSize;
      this.gradientY += this.stepSize;
      this.gradientMatrix.setTranslate(this.gradientX, this.gradientY);
      this.gradient.setLocalMatrix(this.gradientMatrix);
   }


   /**
    * Sets only what does not depend on size. The paths, PathMeasure, gradient and mask are created
    * in onSizeChanged.
    */
   private final void initPaints(Context context, AttributeSet attributeSet){
      this.gradientMatrix = new Matrix();
      this.strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
      this.strokePaint.setStyle(Paint.Style.STROKE);
      this.strokePaint.setStrokeJoin(Paint.Join.ROUND);
      this.strokePaint.setStrokeWidth(8.0F);
      this.cornerRadius = 6.0F;
      this.xferMode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
   }

   /**
    * Draws into an offscreen layer so the DST_IN mask trims only the strokes and not the children
    * that were already drawn.
    */
   private final void drawStrokes(Canvas canvas){
      int saveCount = canvas.saveLayer(0.0F, 0.0F, this.viewWidth, this.viewHeight, null, Canvas.ALL_SAVE_FLAG);
      canvas.drawPath(this.strokePathA, this.strokePaint);
      canvas.drawPath(this.strokePathB, this.strokePaint);
      canvas.drawPath(this.strokePathC, this.strokePaint);
      canvas.drawPath(this.strokePathD, this.strokePaint);
      this.strokePaint.setXfermode(this.xferMode);
      canvas.drawBitmap(this.maskBitmap, 0.0F, 0.0F, this.strokePaint);
      // Cleared so the next frame's strokes are drawn without the mask mode.
      this.strokePaint.setXfermode(null);
      canvas.restoreToCount(saveCount);
   }

   // 获取四段不同长度的边值的path
   private final void extractSegments(PathMeasure pathMeasure){
        pathMeasure.getSegment(this.pathStartA, this.pathEndA, this.strokePathA, true);
        pathMeasure.getSegment(this.pathStartB, this.pathEndB, this.strokePathB, true);
        pathMeasure.getSegment(this.pathStartC, this.pathEndC, this.strokePathC, true);
        pathMeasure.getSegment(this.pathStartD, this.pathEndD, this.strokePathD, true);
   }

   // 更新四段的path
   private final void advanceSegments(){
      // When A's end reaches the end of the outline, A's span becomes B and A restarts as [0,1] at
      // the start point.
      if (this.pathEndA >= this.pathLength) {
         this.pathEndB = this.pathLength;
         this.pathStartB = this.pathStartA;
         this.pathStartA = 0;
         this.pathEndA = 1;
      }

      // Once B has shrunk to nothing, A's start moves as well, so A travels with a fixed length
      // instead of growing.
      if (this.pathStartB >= this.pathLength) {
         this.pathStartA += this.stepSize;
      }
      this.pathEndA += this.stepSize;
      this.pathStartB += this.stepSize;
      this.pathStartC += this.stepSize;
      this.pathEndC = this.pathStartC + this.pathSpacing;
      // C has run past the end, so D grows from the start point to draw the part that wrapped
      // around.
      if (this.pathEndC >= this.pathLength) {
         this.pathEndD += this.stepSize;
      }
      // C has fully left the outline: C restarts at the start point with its full spacing, and D
      // becomes empty.
      if (this.pathStartC >= this.pathLength) {
            this.pathStartD = this.pathOffset;
            this.pathEndD = this.pathOffset;
            this.pathStartC = this.pathOffset;
            this.pathEndC = this.pathOffset + this.pathSpacing;
      }

   }
   /**
    * Clears the four paths after each draw because extractSegments adds to them.
    */
   private final void resetPaths(){
      this.strokePathA.reset();
      this.strokePathB.reset();
      this.strokePathC.reset();
      this.strokePathD.reset();
      this.strokePathA.lineTo(0.0F, 0.0F);
      this.strokePathB.lineTo(0.0F, 0.0F);
      this.strokePathC.lineTo(0.0F, 0.0F);
      this.strokePathD.lineTo(0.0F, 0.0F);
   }

   @Override
   public void dispatchDraw(Canvas canvas) {
      // Children are drawn first so the border appears on top of them.
      super.dispatchDraw(canvas);
      // boundsRect is set only in onSizeChanged, so nothing is drawn before the first layout or
      // while the view has no width or height.
      if(boundsRect!=null){
         this.extractSegments(this.pathMeasure);
         this.advanceSegments();
         this.updateGradientShift();
         this.drawStrokes(canvas);
         this.resetPaths();
         // Requests the next frame. This keeps the animation running for as long as the view is
         // drawn.
         this.invalidate();
      }

   }

   @Override
   public void onSizeChanged(int w, int h, int oldw, int oldh) {
      super.onSizeChanged(w, h, oldw, oldh);
      // With no area there is no border or mask to build; dispatchDraw skips drawing until the
      // next non-empty size.
      if (w == 0 || h == 0) {
         this.boundsRect = null;
         return;
      }
      this.viewWidth = w;
      this.viewHeight = h;
      this.pathMeasure = new PathMeasure();
      this.boundsRect = new RectF(
              0.0F, 0.0F, w, h);
      this.borderPath = new Path();
      // 为边值的4个边进行分配 path
      this.strokePathA = new Path();
      this.strokePathB = new Path();
      this.strokePathC = new Path();
      this.strokePathD = new Path();

      this.borderPath.addRoundRect(this.boundsRect, this.cornerRadius, this.cornerRadius, Path.Direction.CW);
      this.pathMeasure.setPath(this.borderPath, true);

      // Example for a 100x50 view with radius 6: 300 - 48 + 2π·6 ≈ 289.7, truncated to 289.
      this.pathLength = (int)this.pathMeasure.getLength();
      this.pathStartA = 0;
      this.segmentGap = this.pathLength / 8;
      this.pathEndA = this.pathStartA + this.segmentGap;
      this.pathEndB = this.pathLength;
      this.segmentOffset = this.segmentGap;
      this.pathStartB = this.pathEndB - this.segmentOffset;
      this.pathOffset = 0;
      this.pathStartD = this.pathOffset;
      this.pathEndD = this.pathOffset;
      this.pathStartC = this.pathLength / 2 - this.segmentOffset;
      this.pathEndC = this.pathStartC + (this.pathSpacing = this.pathLength / 4);
      this.stepSize = (int)(this.pathLength * 0.01F);
      // A vertical gradient across the view height with five colour stops. REPEAT tiles it beyond
      // the height, which matters once updateGradientShift has moved it.
      this.gradient = new LinearGradient(
              0.0F, 0.0F, 0.0F, h,
              new int[]{
                      Color.parseColor("#FF64A1"),
                      Color.parseColor("#A643FF"),
                      Color.parseColor("#64EBFF"),
                      Color.parseColor("#FFFE39"),
                      Color.parseColor("#FF9964")},
              new float[]{0.2F, 0.4F, 0.6F, 0.8F, 1.0F},
              Shader.TileMode.REPEAT);
      // The paint is created in initPaints, so it already exists when the gradient is attached
      // here.
      this.strokePaint.setShader(this.gradient);
      this.maskBitmap = this.createMaskBitmap(this.getWidth(), this.getHeight());
   }

   public void stopAnimation(){

   }

}
