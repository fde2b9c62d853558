/*
 * Shows a document page or whiteboard as an ImageView and lets the user draw pen, highlighter,
 * straight-line and text annotations on it, which are relayed through CCAtlasClient. When the
 * no-interceptor flag is on, touches are copied into TouchPoint messages and handled on a
 * background HandlerThread by DrawHandler. DrawHandler builds a shared Path, guarded by pathLock,
 * that onDraw previews, and a list of normalized StrokePoints that is sent when the finger lifts,
 * or every 100 ms for the pen while timely painting is on. Page changes arrive through
 * setDocBackground, setWebViewData or setHistoryData; image pages are measured with Glide before
 * the companion DocWebView receives a page_change message with the fitted size. The sizing methods
 * recompute drawWidth/drawHeight by fitting originalWidth/originalHeight into the space given, and
 * redrawBitmap repaints the strokes stored in DrawDataManager into a bitmap of that size.
 */
package com.bokecc.ccdocview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bokecc.ccdocview.model.DrawDataManager;
import com.bokecc.ccdocview.model.PageInfo;
import com.bokecc.common.utils.DeviceInfo;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.common.util.SdkLog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.StrokePoint;
import unnamed.ShapeState;
import unnamed.WhiteboardState;

public class DocView extends ImageView {
    private static final String TAG = "DocView";
    private static final String EXCEPTION_TAG = "DocView-exception-";
    /**
     * onLoadFailed retries while retryCount <= 2, and handleWebViewImage resets the count to 0, so
     * a failing image gets the first attempt plus three retries before loadDataError is called.
     */
    private static final int MAX_RETRY_COUNT = 2;
    /** 荧光笔的透明度（0-255） */
    private static final int PEN_ALPHA = 125;
    public static final int Tool_TRIGGER = 0;
    /**
     * 画笔
     */
    public static final int Tool_PEN = 1;
    /**
     * 文本
     */
    public static final int Tool_TEXT = 2;
    /**
     * 橡皮
     */
    public static final int Tool_DELETE = 3;
    /**
     * 荧光笔
     */
    public static final int TOOL_FLUORESCENT_PEN = 4;
    /**
     * 相册
     */
    public static final int Tool_ALBUM = 5;
    /**
     * 撤回
     */
    public static final int Tool_UNDO = 6;
    /**
     * 直线
     */
    public static final int TOOL_STRAIGHT_LINE = 7;
    /**
     * 移动
     */
    public static final int Tool_MOVE = 8;
    private Context context;
    /**
     * Source aspect reference for every fit. It comes from the first setWhiteboard call,
     * calculateSize, resetToDocSize, handleFitWindow or the loaded image's intrinsic size.
     */
    private int originalWidth;// 图片原始宽度
    private int originalHeight;// 图片原始高度
    /**
     * Fitted page area in pixels. It is also the bitmap size and the divisor that turns touch
     * positions into 0..1 coordinates for StrokePoint.
     */
    private int drawWidth;
    private int drawHeight;
    /**
     * Set by finishStroke in text mode from the last tap, normalized to the draw area, and read by
     * sendDrawText.
     */
    private float textX;// 文本绘制的宽度比例
    private float textY;// 文本绘制的高度比例
    /**
     * When true, startStroke kicks off the message-2 loop in DrawHandler that streams pen points
     * every 100 ms while the finger is down.
     */
    private boolean timelyPaint = true;//时时绘制

    /**
     * Annotation layer shown as this view's image; drawCanvas is rebound to it each time it is
     * recreated.
     */
    private Bitmap bitmap;
    private DrawDataManager dataManager;
    /**
     * Chooses whether the page_change payload built in handleResourceReady carries the fitted size
     * (true) or the intrinsic image size (false).
     */
    private boolean useThumbnail = true;

    private Canvas drawCanvas;
    /**
     * Stays -1 until a page is assigned by setDocBackground.
     */
    private int pageIndex = -1;// 当前页面下标
    private String docId = "WhiteBorad";// 白板文档ID为“WhiteBorad”
    private String fileName = "WhiteBorad";// 白板文档fileName为“WhiteBorad”
    private float strokeWidth = 1.5f;
    private String colorValue;
    private PageInfo pageInfo;
    /**
     * Single record parsed by drawContent(JSONObject) for the current page. redrawBitmap passes it
     * to drawPage only while drawOnce is set and drops it otherwise.
     */
    private DrawDataManager.DrawData pendingData;
    private boolean hasContent;
    /**
     * When true, redrawBitmap keeps the existing bitmap pixels and adds pendingData instead of
     * clearing and repainting everything. Any resize or page change calls disableDrawOnce first.
     */
    private boolean drawOnce;
    /**
     * Set by setDocBackground; it selects the bitmap mode in redrawBitmap and whether rotate fills
     * the whole area.
     */
    private boolean whiteboard = true;// 是否为白板
    /**
     * Container size last given to setWhiteboard, setDocFrame or handleFitWindow, as opposed to
     * the fitted draw size inside it.
     */
    private final class DocSize {
        int width;
        int height;
    }

    private DocSize docSize = new DocSize();

    /**
     * When true, onTouchEvent consumes touches for drawing instead of handing them to ImageView.
     */
    private boolean noInterceptor = false;
    private boolean drawing = false;
    private int role;
    private boolean gestureEnabled = false;

    /**
     * Layout mode from setDocFrame: 1 fits the page inside the frame and 2 makes it scrollable at
     * frame width. With 0, setWebViewData sizes a whiteboard to this view's current size.
     */
    private int docMode;

    public long getLastClickTime() {
        return lastClickTime;
    }

    /**
     * Refreshed on every onTouchEvent, whether or not drawing is enabled.
     */
    private long lastClickTime;

    private boolean canScroll;

    private boolean keepRatio = false;

    /**
     * RGB hex without '#', used as the pen colour for role 1 and any unknown role.
     */
    private String defaultColor = "78a7f5";

    /**
     * Created lazily by the first drawing touch; handler runs DrawHandler on this thread, and
     * recycle stops both.
     */
    private HandlerThread handlerThread;
    private DrawHandler drawCallback;
    private Handler handler;
    /**
     * Stroke id made from the pusher user id and the current millis. It is regenerated on every
     * ACTION_DOWN and stamped on each point and message of that stroke.
     */
    private String drawId;
    private String extraId;
    /**
     * Set by setWebViewData (false) and setHistoryData (true), then captured into each
     * PicLoadListener so that the image callback picks setDocHistory or setPPTBackground.
     */
    private volatile boolean historyMode = false;

    public boolean isTimelyPaint() {
        return timelyPaint;
    }

    public void setTimelyPaint(boolean timelyPaint) {
        this.timelyPaint = timelyPaint;
    }

    /**
     * The paint is stroke-only with round joins and caps so that the quadratic path segments look
     * smooth. Its colour stays at the default until setRolePaint, setTouchInterceptor or setColor.
     */
    public DocView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        drawCanvas = new Canvas();
        dataManager = new DrawDataManager(context);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        // 设置画布的画笔样式
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setFilterBitmap(true);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(strokeWidth);
    }

    public boolean isUseThumbnail() {
        return useThumbnail;
    }

    public void setUseThumbnail(boolean useThumbnail) {
        this.useThumbnail = useThumbnail;
    }

    /**
     * 获取当前页面数据
     */
    public Map<Integer, List<DrawDataManager.DrawData>> getCurrentData() {
        // Returns the stroke map DrawDataManager holds for the current docId.
        return dataManager.getDrawData(docId);
    }

    /**
     * 直接绘制内容
     */
    public void drawContent(String docId, Map list) {
        // Replaces the stored strokes for docId without repainting the bitmap.
        dataManager.setDrawData(docId, list);
    }

    private DocWebView docWebView;
    private Paint mPaint;
    private boolean eraser = false;
    private float eraserSize;
    private int paintTool = Tool_PEN;
    private int textSize = 10;

    /**
     * 设置绘制工具
     */
    public void setCurrentPaintTool(int tool) {
        // applyPaintStyle is needed here because switching to or from the highlighter changes the
        // paint width and alpha.
        paintTool = tool;
        applyPaintStyle();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        DeviceInfo.log(TAG, "onTouchEvent:isNoInterceptor:" + noInterceptor);
        lastClickTime = System.currentTimeMillis();
        if (noInterceptor) {
            if (gestureEnabled) {
                return false;// 为ture 激活手势,手势生效;
            }
            if (paintTool == Tool_MOVE) {
                return super.onTouchEvent(event);
            }
            if (paintTool == Tool_PEN
                    || paintTool == TOOL_FLUORESCENT_PEN
                    || paintTool == TOOL_STRAIGHT_LINE
                    || paintTool == Tool_TEXT) {
                postTouchEvent(event);
            }
            return true;
        } else {
            synchronized (pathLock) {
                if (!gestureEnabled && path != null) {
                    path.reset();
                }
            }
            return super.onTouchEvent(event);
        }

    }

    /**
     * Copies the action and coordinates into a TouchPoint because the framework recycles
     * MotionEvent objects after dispatch, so the original cannot be read later on another thread.
     */
    private void postTouchEvent(MotionEvent event) {
        if (handlerThread == null) {
            handlerThread = new HandlerThread("handlerThread");
            handlerThread.start();
            drawCallback = new DrawHandler();
            handler = new Handler(handlerThread.getLooper(), drawCallback);
        }
        Message message = Message.obtain();
        message.what = 0;
        message.obj = new TouchPoint(event.getAction(), event.getX(), event.getY());
        handler.sendMessage(message);
    }

    /**
     * Type code sent with strokes and text: the highlighter, straight-line and text tools each get
     * their own code, and the pen or any other tool falls through to 2.
     */
    private int getPusherType() {
        int pusherType = 2;
        if (paintTool == TOOL_FLUORESCENT_PEN) {
            pusherType = 13;
        } else if (paintTool == TOOL_STRAIGHT_LINE) {
            pusherType = 11;
        } else if (paintTool == Tool_TEXT) {
            pusherType = 5;
        }
        return pusherType;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        log("======onDraw=======");
        try {
            synchronized (pathLock) {
                if (!eraser && path != null) {
                    // For the straight-line tool the path is rebuilt each frame from the down
                    // point to the latest move point; finishStroke sets startX to -1 so that a
                    // finished line is not rebuilt.
                    if (paintTool == TOOL_STRAIGHT_LINE && startX >= 0) {
                        path.reset();
                        path.moveTo(startX, startY);
                        path.lineTo(endX, endY);
                    }
                    canvas.drawPath(path, mPaint);
                }
            }
        } catch (Exception e) {
            DeviceInfo.handleException(TAG, e);
        }
    }

    protected void showInTimeText(String text) {
        inTimeText = text;
        invalidate();
    }

    private String inTimeText;

    /**
     * Sends a text shape at the last tap position with zero width and height, tagged with the
     * fitted page size and the current drawId.
     */
    protected void sendDrawText(String text) {
        final ShapeState shapeState = new ShapeState();
        shapeState.setLabel(text);
        shapeState.setX(textX);
        shapeState.setY(textY);
        shapeState.setWidth(0);
        shapeState.setHeight(0);
        shapeState.setPpt_width(drawWidth);
        shapeState.setPpt_Height(drawHeight);
        shapeState.setTextSize(textSize);
        fillDrawData(shapeState, fileName, pageIndex, docId, drawWidth, drawHeight, colorValue, strokeWidth, drawId);
        CCAtlasClient.getInstance().sendDrawData(shapeState);
    }

    /**
     * 填充画布数据
     */
    private void fillDrawData(WhiteboardState state, String fileName, int pageIndex, String currentDocId, int drawWidth, int drawHeight, String colorValue, float strokeWidth, String drawId) {
        state.setPusherType(getPusherType());
        state.setCurrentFileName(fileName);
        state.setCurrentPage(pageIndex);
        state.setCurrentDocId(currentDocId);
        state.setDrawWidth(drawWidth);
        state.setDrawHeight(drawHeight);
        state.setCurrentColor(colorValue);
        state.setCurrentSize(strokeWidth);
        state.setCurrentDrawId(drawId);
    }

    protected void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public void setDocWebViewSetVisibility(DocWebView mDocWebView) {
        this.docWebView = mDocWebView;
    }

    public void reset() {
        // Clears the drawing flag so that a pending finishStroke returns early and sends nothing.
        drawing = false;
    }

    public void setNoInterceptor(boolean isNoInterceptor) {
        this.noInterceptor = isNoInterceptor;
        log("setNoInterceptor  one parameter :" + isNoInterceptor);
    }

    /**
     * 面板和白板的画笔颜色不一样
     * @param role  0表示老师端，1表示学生端。
     */
    public void setRolePaint(int role) {
        // colorValue holds the decimal string of the RGB hex, for example "78a7f5" becomes
        // "7907317". applyPaintStyle runs last because Paint.setColor also overwrites alpha, which
        // the highlighter needs lowered.
        this.role = role;
        if (role == 0) {//老师端
            int c = Integer.parseInt("e33423", 16);
            colorValue = String.valueOf(c);
            mPaint.setColor(Color.parseColor("#e33423"));
        } else if (role == 1) {// 学生端
            int copy = Integer.parseInt(defaultColor, 16);
            colorValue = String.valueOf(copy);
            mPaint.setColor(Color.parseColor("#" + defaultColor));
        } else {
            int c = Integer.parseInt(defaultColor, 16);
            colorValue = String.valueOf(c);
            mPaint.setColor(Color.parseColor("#" + defaultColor));
        }
        applyPaintStyle();
    }

    /**
     * 设置是否拦截触摸事件，并按角色设置画笔颜色
     */
    public void setTouchInterceptor(boolean isNoInterceptor, int role) {
        // Same colour choice as setRolePaint, plus the touch-consumption flag in one call.
        log("setTouchInterceptor " +
                "isNoInterceptor:" + isNoInterceptor +
                "  , role=" + role);
        this.noInterceptor = isNoInterceptor;
        this.role = role;
        if (role == 0) {
            int c = Integer.parseInt("e33423", 16);
            colorValue = String.valueOf(c);
            mPaint.setColor(Color.parseColor("#e33423"));
        } else if (role == 1) {// 学生端
            int copy = Integer.parseInt(defaultColor, 16);
            colorValue = String.valueOf(copy);
            mPaint.setColor(Color.parseColor("#" + defaultColor));
        } else {
            int c = Integer.parseInt(defaultColor, 16);
            colorValue = String.valueOf(c);
            mPaint.setColor(Color.parseColor("#" + defaultColor));
        }
        applyPaintStyle();
    }

    /**
     * 是否清除模式
     * @param isEraser 是否为清除模式
     */
    public void setEraser(boolean isEraser) {
        log("setEraser isEraser:" + isEraser);
        this.eraser = isEraser;
        if (isEraser) {
            // docSize.width / 200 is integer division done before widening to float, so a width of
            // 1080 gives an eraser size of 5.0.
            this.eraserSize = docSize.width / 200;
        }
    }

    /**
     * 是否为白板
     */
    public boolean isWhiteboard() {
        // Decided by the file name matching the whiteboard sentinel, independently of the
        // whiteboard field that setDocBackground sets from the page mode and URL.
        boolean isWhiteboard = fileName.equals("WhiteBorad");
        log("---isWhiteboard:" + isWhiteboard);
        return isWhiteboard;
    }

    public void setGestureAction(boolean isGesture) {
        log("setGestureAction isGesture=" + isGesture);
        this.gestureEnabled = isGesture;
    }

    /**
     * 设置画笔大小
     */
    public void setStrokeWidth(float strokeWidth) {
        // The stored strokeWidth is what gets sent; only the local paint is tripled for the
        // highlighter, so 1.5 is sent but drawn at 4.5.
        log("setStrokeWidth:" + strokeWidth);
        this.strokeWidth = strokeWidth;
        //荧光笔宽度设置为画笔的三倍
        if (paintTool == TOOL_FLUORESCENT_PEN) {
            mPaint.setStrokeWidth(strokeWidth * 3);
        } else {
            mPaint.setStrokeWidth(strokeWidth);
        }
    }

    /**
     * * 设置画笔颜色， 最后发送命令数据的时候 颜色参数应该 同步
     *
     */
    public void setColor(int color, int colorInt) {
        // color is the ARGB value used locally; colorInt is the value sent to peers, stored as a
        // decimal string.
        log("setColor :color" + color + ",  colorStr:" + colorInt);
        this.colorValue = Integer.toString(colorInt);
        mPaint.setColor(color);
        applyPaintStyle();
    }

    /**
     * 设置画笔颜色
     */
    public void setColor(String color) {
        log("setColor color:" + color);
        // Expects "#RRGGBB": substring(1) drops the '#' before hex parsing, so "#78a7f5" is stored
        // as "7907317".
        int colorInt = Integer.parseInt(color.substring(1), 16);
        this.colorValue = String.valueOf(colorInt);
        mPaint.setColor(Color.parseColor(color));
        applyPaintStyle();
    }

    //根据不同的工具调整paint的样式
    private void applyPaintStyle() {
        // The highlighter is three times wider and half transparent (alpha 125). Every other tool
        // is opaque at the base width.
        if (paintTool == TOOL_FLUORESCENT_PEN) {
            mPaint.setStrokeWidth(strokeWidth * 3);
            mPaint.setAlpha(PEN_ALPHA);
        } else {
            mPaint.setStrokeWidth(strokeWidth);
            mPaint.setAlpha(255);
        }
    }

    /**
     * 撤回操作
     */
    public void undo() {
        // Undoes the last stroke of the current user, identified by the pusher user id, on the
        // current page; failures are only logged.
        try {
            log("----undo--");
            String userIdInPusher = CCAtlasClient.getInstance().getUserIdInPusher();
            dataManager.undo(userIdInPusher, fileName, pageIndex, docId);
        } catch (Exception e) {
            DeviceInfo.handleException(TAG, e);
        }
    }

    /**
     * 老师执行的撤回
     */
    public void teacherUndo() {
        log("======teacherUndo=======");
        // Unlike undo, no user id is passed to DrawDataManager.
        dataManager.teacherUndo(fileName, pageIndex, docId);
    }

    /**
     * 根据分辨率设置
     */
    public void setWhiteboard(int width, int height, boolean isWhiteBoard) {
        // Fits only when a container size was recorded before, the new size differs and an
        // original height exists. Example: original 1600x900 and new 1000x1000 give ratio 1.0 <
        // 1.78, so the draw area is 1000x562. Otherwise the given size becomes both the original
        // and the draw size.
        log("==setWhiteboard==width:" + width + ", getWidth:" + getWidth() + ",height:" + height + ", getWidth:" + getHeight() + ", isWhiteBoard:" + isWhiteBoard);
        if (docSize.width != 0 && (docSize.width != width || docSize.height != height) && originalHeight > 0) {
            float originalRatio = (float) (originalWidth * 1.0 / originalHeight);
            float currentRatio = (float) (width * 1.0 / height);
            if (currentRatio >= originalRatio) {
                drawHeight = height;
                drawWidth = (int) (drawHeight * originalRatio);
            } else {
                drawWidth = width;
                drawHeight = (int) (drawWidth / originalRatio);
            }
        } else {
            // 首次初始化
            this.originalWidth = width;
            this.originalHeight = height;
            drawWidth = width;
            drawHeight = height;
        }
        docSize.width = width;
        docSize.height = height;
        // A missing page gets a blank PageInfo so that redrawBitmap can call drawPage. A
        // whiteboard page whose docId is the whiteboard sentinel is also replaced with a blank
        // one.
        if (pageInfo == null) {
            pageInfo = new PageInfo();
        } else {
            if (isWhiteBoard && pageInfo.getDocId().equals("WhiteBorad")) {
                pageInfo = new PageInfo();
            }
        }
        // Forces a full clear and repaint, since the bitmap may be resized.
        disableDrawOnce();
        redrawBitmap();
    }

    /**
     * 设置文档显示区域
     */
    public void setDocFrame(int width, int height, int mode) {
        // Mode 1 delegates to handleFitWindow. Mode 2 pins the width to the frame and keeps the
        // current draw ratio, so draw 800x450 with a 1080 frame becomes 1080x607; the whiteboard
        // takes the whole frame instead. Other modes only record the mode and the scroll flag.
        DeviceInfo.loge(TAG, "width:" + width + ", height:" + height + ", mode:" + mode);
        disableDrawOnce();
        this.docMode = mode;
        this.canScroll = docMode == 2;
        if (docWebView != null) {
            docWebView.setCanScroll(canScroll);
        }
        if (mode == 1) {
            handleFitWindow(width, height);
        } else if (mode == 2) {
            if (pageInfo == null) {
                pageInfo = new PageInfo();
            }
            if (!isWhiteboard()) {
                docSize.width = width;
                docSize.height = height;
                float drawRatio = (float) (drawWidth * 1.0 / drawHeight);
                drawWidth = width;
                drawHeight = (int) (drawWidth / drawRatio);
                setDocRealSize(drawWidth, drawHeight);
                log("mode==2 isWhiteboard:false,drawWidth:" + drawWidth + ",drawHeight:" + drawHeight);
            } else {
                docSize.width = width;
                docSize.height = height;
                drawWidth = width;
                drawHeight = height;
                setDocRealSize(drawWidth, drawHeight);
                log("mode==2  isWhiteboard:true,drawWidth:" + drawWidth + ",drawHeight:" + drawHeight);
            }
            log("setDocFrame");
            redrawBitmap();
        }
    }

    /**
     * Fits against the known original ratio when there is one. With no original and no container
     * recorded yet, the frame itself becomes the original.
     */
    private void handleFitWindow(int width, int height) {
        boolean needUpdateSize = false;
        if (pageInfo == null) {
            pageInfo = new PageInfo();
        }
        log("==setWhiteboard==width:" + width + ", getWidth:" + getWidth() + ",height:"
                + height + ", getHeight:" + getHeight() + ", isWhiteBoard:"
                + whiteboard);
        if (originalHeight > 0) {
            needUpdateSize = true;
            float originalRatio = (float) (originalWidth * 1.0 / originalHeight);
            log("handleFitWindow-- [" + width + "," + height + "] original [" + originalWidth + ", " + originalHeight + "]");
            float currentRatio = (float) (width * 1.0 / height);
            if (currentRatio >= originalRatio) {
                drawHeight = height;
                drawWidth = (int) (drawHeight * originalRatio);
            } else {
                drawWidth = width;
                drawHeight = (int) (drawWidth / originalRatio);
            }
        } else if (docSize.width == 0) {
            needUpdateSize = true;
            this.originalWidth = width;
            this.originalHeight = height;
            drawHeight = height;
            drawWidth = width;
        }
        docSize.width = width;
        docSize.height = height;
        // docSize.width was just assigned, so the second test holds only when the given width is
        // itself 0.
        if (needUpdateSize || docSize.width == 0) {
            disableDrawOnce();
            log("handleFitWindow--setDocRealSize [" + drawWidth + "," + drawHeight + "]");
            setDocRealSize(drawWidth, drawHeight);
            redrawBitmap();
        }
    }

    private void applyWebViewSize(int width, int height) {
        try {
            docWebView.getLayoutParams().width = width;
            docWebView.getLayoutParams().height = docSize.height;
            ViewGroup.LayoutParams param = this.getLayoutParams();
            param.width = width;
            param.height = height;

        } catch (Exception e) {
            DeviceInfo.handleException(TAG, e);
            SdkLog.e(TAG, "mDocWebView cannot be null");
        }
    }


    /**
     * 当前DOCVIEW设置的真实宽度
     */
    private void setDocRealSize(int width, int height) {
        try {
            if (docWebView != null) {
                docWebView.getLayoutParams().width = width;
                docWebView.getLayoutParams().height = height;
                docWebView.setLayoutParams(docWebView.getLayoutParams());
            }
            ViewGroup.LayoutParams params = this.getLayoutParams();
            params.width = width;
            params.height = height;
            this.setLayoutParams(params);
            if(sizeChangeListener!=null){
                sizeChangeListener.onSizeChange(width,height,docSize.width,docSize.height);
            }
        } catch (Exception e) {
            DeviceInfo.handleException(TAG, e);
            SdkLog.e(TAG, "mDocWebView cannot be null");
        }
    }

    private String picUrl;
    private JSONObject picInfo;
    private boolean docChanged;
    private String lastDocId;

    /**
     * 设置当前页面信息
     */
    public void setDocBackground(PageInfo pageInfo) {
        disableDrawOnce();
        log("--setDocBackground——");
        this.drawing = false;
        this.pageInfo = pageInfo;
        pageIndex = pageInfo.getPageIndex();
        docId = pageInfo.getDocId();
        this.fileName = pageInfo.getFileName();
        docChanged = !TextUtils.equals(lastDocId, docId);
        lastDocId = docId;
        if (pageInfo.getDocMode() ==1 || pageInfo.getDocMode() == 2) {
            whiteboard = false;
            log("docMode" + pageInfo.getDocMode());
        } else if ("#".equals(pageInfo.getUrl())) {
            whiteboard = true;
            log("whiteboard mode");
        } else {
            log("pic mode");
            whiteboard = false;

        }
    }

    /**
     * Only records the file, doc id and page; pageInfo, whiteboard and docChanged are left as they
     * were.
     */
    public void setDocBackground(String url, final int pageIndex, String currentDocId, String currentFileName
    ) {
        this.fileName = currentFileName;
        this.docId = currentDocId;
        this.pageIndex = pageIndex;
    }

    /**
     * In full screen the screen height is used as the available width and the screen width as the
     * available height. Example: screen 1080x2340 and draw 1000x562 (ratio 1.78) give 2.17 >=
     * 1.78, so 1921x1080. Otherwise the original ratio is refit into docSize. A whiteboard simply
     * takes the whole area in both cases.
     */
    public void rotate(boolean isFullScreen) {
        disableDrawOnce();
        log("---begin rotate---");
        if (isFullScreen) {
            float sceenRatio = (float) (DeviceInfo.getScreenHeight() * 1.0 / DeviceInfo.getScreenWidth());
            float drawRatio = (float) (drawWidth * 1.0 / drawHeight);
            if (sceenRatio >= drawRatio) {
                drawHeight = DeviceInfo.getScreenWidth();
                drawWidth = (int) (drawHeight * drawRatio);
            } else {
                drawWidth = DeviceInfo.getScreenHeight();
                drawHeight = (int) (drawWidth / drawRatio);
            }
            if (whiteboard) {
                drawWidth = DeviceInfo.getScreenHeight();
                drawHeight = DeviceInfo.getScreenWidth();
            }

        } else {
            float docRatio = (float) (docSize.width * 1.0 / docSize.height);
            float originRatio = (float) (originalWidth * 1.0 / originalHeight);
            if (docRatio >= originRatio) {
                drawHeight = docSize.height;
                drawWidth = (int) (drawHeight * originRatio);
            } else {
                drawWidth = docSize.width;
                drawHeight = (int) (drawWidth / originRatio);
            }
            if (whiteboard) {
                drawHeight = docSize.height;
                drawWidth = docSize.width;
            }
        }
        redrawBitmap();
    }

    /**
     * 设置页面数据
     */
    public void drawContent(JSONObject result) {
        // The parsed record is kept as pendingData only when its docid and page match the current
        // page; otherwise pending state is dropped. enableDrawOnce followed by startDrawPaint then
        // paints it without clearing the bitmap.
        log("---drawContent---");
        int page = result.optInt("page");
        String currentDocId = result.optString("docid");
        DrawDataManager.DrawData data = dataManager.parseDrawData(result);
        if (TextUtils.equals(docId, currentDocId) && page == pageIndex) {
            pendingData = data;
            hasContent = data != null;
        } else {
            pendingData = null;
            hasContent = false;
        }
    }

    /**
     * Incremental mode turns on only if the last drawContent(JSONObject) matched the page and
     * parsed to a non-null record.
     */
    public void enableDrawOnce() {
        drawOnce = hasContent;
        if (!drawOnce) {
            pendingData = null;
        }
    }

    public void disableDrawOnce() {
        drawOnce = false;
        pendingData = null;
    }

    /**
     * Each element wraps a JSON string under "data". Items of type 12 are skipped and the rest are
     * handed to DrawDataManager. The page check runs after parsing, so the item that first sees a
     * mismatch is still parsed before the method returns. Malformed items are skipped, and nothing
     * is repainted.
     */
    public void drawContent(JSONArray renderData) {
        log("call method drawContent(JSONArray)");
        for (int i = 0; i < renderData.length(); i++) {
            try {
                JSONObject data = renderData.getJSONObject(i);
                JSONObject item = new JSONObject(data.getString("data"));
                int type = item.getInt("type");
                if (type == 12) {
                    continue;
                }
                dataManager.parseDrawData(item);
                if (pageInfo != null && pageInfo.getPageIndex() == pageIndex && pageInfo.getDocId().equals(docId)) {
                } else {
                    log("===pageInfo==" + pageInfo);
                    if (pageInfo != null) {
                        log("===currentPage==" + pageIndex + "=====currentDocId===" + docId);
                        log("===pageInfo.getPageIndex()==" + pageInfo.getPageIndex() + "====pageInfo.getDocId()===" + pageInfo.getDocId());
                    }
                    return;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Repaints only when pageInfo still describes the current doc and page, which drops late
     * requests for a page already left.
     */
    public void startDrawPaint() {
        if (pageInfo != null && pageInfo.getPageIndex() == pageIndex && pageInfo.getDocId().equals(docId)) {
        } else {
            {
                log("===pageInfo==" + pageInfo);
                if (pageInfo != null) {
                    log("===currentPage==" + pageIndex + "=====currentDocId===" + docId);
                    log("===pageInfo.getPageIndex()==" + pageInfo.getPageIndex() + "====pageInfo.getDocId()===" + pageInfo.getDocId());
                }
            }
            return;
        }
        redrawBitmap();
    }


    @Deprecated
    public void stopLiveClearDraw() {
        post(new Runnable() {
            @Override
            public void run() {
                if (!pageInfo.isUseSDK()) {
                    setImageBitmap(bitmap);// 如果是第三方加载图片
                }
            }
        });
        if (dataManager != null) {
            dataManager.clear(pageIndex);
            CCAtlasClient.getInstance().clear(fileName, pageIndex, docId, extraId);
        }
    }

    /**
     * 橡皮擦除只清空当前页面
     */
    public void clear() {
        // Sends a clear for the current page only; local stroke data is left untouched here.
        try {
        CCAtlasClient.getInstance().clear(fileName, pageIndex, docId, extraId);
        } catch (Exception e) {
            DeviceInfo.handleException(TAG, e);
        }
    }

    /**
     * 本地清除draw
     */
    public void clearLocalDraw() {
        // Wipes every locally stored stroke and repaints a blank layer without notifying anyone.
        DeviceInfo.log(TAG,"clearLocalDraw");
        if (dataManager != null) {
            dataManager.clearAll();
        }
        disableDrawOnce();
        redrawBitmap();
    }

    /**
     * 清除本地画笔并恢复当前图片
     */
    @Deprecated
    public void clearCallBack() {
        post(new Runnable() {
            @Override
            public void run() {
                if (!pageInfo.isUseSDK()) {
                    setImageBitmap(bitmap);// 如果是第三方加载图片
                }
            }
        });
        if (dataManager != null) {
            dataManager.clearAll();
        }
    }

    /**
     * Whiteboard pages (mode 0, URL "#") go straight to DocWebView, sized to this view when
     * docMode is 0 and to the container otherwise. Other pages are measured through Glide first.
     * data is modified in place with the chosen width and height.
     */
    public void setWebViewData(JSONObject data) {
        log("--setWebViewData==");
        try {
            historyMode = false;
            String url = data.optString("url");
            int width = data.optInt("width");
            int height =  data.optInt("height");
            calculateSize(width, height);
            int mode = data.optInt("mode");
            if (mode == 0) {
                if (url.equals("#")) {
                    log("---webview data whiteboard---");
                    if (docMode == 0) {
                        drawWidth = getWidth();
                        drawHeight = getHeight();
                        data.put("width", drawWidth);
                        data.put("height", drawHeight);
                    } else {
                        resetToDocSize();
                        data.put("width", docSize.width);
                        data.put("height", docSize.height);
                    }

                    JSONObject msg = new JSONObject();
                    msg.put("action", "page_change");
                    msg.put("value", data);
                    msg.put("time", System.currentTimeMillis());
                    docWebView.setPPTBackground(msg, keepRatio);
                } else {
                    log("--webview data is pic---");
                    handleWebViewImage(data, false);
                }
            } else {
                String value = mode == 2 ? "Speed  document" : "Non-speed document";
                log("---webview data---" + (value) + mode);
                handleWebViewImage(data, false);
            }
            // Posted so that the visibility and scale-type changes run on the UI thread after the
            // current work.
            post(new Runnable() {
                @Override
                public void run() {
                    docWebView.setVisibility(View.VISIBLE);
                    setScaleType(ImageView.ScaleType.FIT_CENTER);
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * history
     */
    public void setHistoryData(JSONObject data) {
        try {
            log("==setHistoryData==");
            historyMode = true;
            String url = data.getString("url");
            int width = data.optInt("width");
            int height = data.optInt("height");
            int mode = data.getInt("mode");
            calculateSize(width, height);
            if (mode == 0) {
                if (url.equals("#")) {
                    if (docMode == 0) {
                        drawWidth = getWidth();
                        drawHeight = getHeight();
                        data.put("width", drawWidth);
                        data.put("height", drawHeight);
                    } else {
                        resetToDocSize();
                        data.put("width", docSize.width);
                        data.put("height", docSize.height);
                    }
                    JSONObject msg = new JSONObject();
                    msg.put("action", "page_change");
                    msg.put("value", data);
                    msg.put("time", System.currentTimeMillis());
                    docWebView.setDocHistory(data);
                } else {
                    handleWebViewImage(data, true);
                }
            } else {
                handleWebViewImage(data, true);
            }
        } catch (Exception e) {
            DeviceInfo.handleException(EXCEPTION_TAG, e);
        }
    }

    /**
     * The container becomes both the original and the draw size, so later fits keep the
     * container's ratio.
     */
    private void resetToDocSize() {
        originalWidth = docSize.width;
        originalHeight = docSize.height;
        drawWidth = docSize.width;
        drawHeight = docSize.height;
        setDocRealSize(drawWidth, drawHeight);
    }

    /**
     * 清除全部画笔
     */
    public void clearAll() {
        // Clears every local stroke and sends a clear for the current page with no extra id.
        if (dataManager != null) {
            dataManager.clearAll();
            CCAtlasClient.getInstance().clear(fileName, pageIndex, docId, null);
        }
    }

    @Deprecated
    public void clearAllCallBack() {
        clearCallBack();
    }

    /**
     * Forces https: "http:" is replaced and a scheme-less value such as one starting with "//"
     * gets "https:" prepended. The retry counter is reset for this new image.
     */
    public void handleWebViewImage(JSONObject data, boolean isHistory) {
        try {
            log("-----handleWebViewImage---");
            docWebView.setPageChangeComplete(false);
            String url = data.optString("url");
            if (url.startsWith("http:")) {
                url = url.replace("http:", "https:");
            } else if (!url.startsWith("https:")) {
                url = "https:".concat(url);
            }
            retryCount = 0;
            this.picUrl = url;
            this.picInfo = data;
            getPicSize();
        } catch (Exception e) {
            DeviceInfo.handleException(TAG, e);
        }
    }

    private void getPicSize() {
        // preload only fetches the image into Glide's cache; all sizing happens in PicLoadListener
        // when the resource arrives.
        Glide.with(context).load(picUrl).listener(new PicLoadListener(picInfo,historyMode)).preload();
    }

    /**
     * Holds the payload and history flag for one request. A retry calls getPicSize, which builds a
     * new listener from the current picInfo and historyMode fields.
     */
    private class PicLoadListener implements RequestListener {

        private final JSONObject picData;
        private final boolean historyMode;

        PicLoadListener(JSONObject data,boolean historyMode) {
            this.picData = data;
            this.historyMode =historyMode;
        }

        @Override
        public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
            log("--onLoadFailed--" + "pic download error");
            // Returning false leaves Glide's normal failure handling in place after the retry is
            // scheduled.
            if (retryCount <= MAX_RETRY_COUNT) {
                retryCount ++;
                log("--onLoadFailed--" + "retry" + retryCount + "time");
                getPicSize();
            } else {
                docWebView.loadDataError();
            }
            return false;
        }

        @Override
        public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
            return handleResourceReady((Drawable) resource, model, target, dataSource, isFirstResource);
        }

        /**
         * Records the intrinsic size as the original, then fits it into this view, or into the
         * container if the view is not laid out yet. Example: 1920x1080 into 1000x800 gives 1.25 <
         * 1.78, so 1000x562. On a new document, fit mode refits into the container and scroll mode
         * stretches to the view width before resizing the layout.
         */
        public boolean handleResourceReady(Drawable resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
            try {
                log("=webview ==onResourceReady===");
                Drawable drawable = (Drawable) resource;
                int imageW = drawable.getIntrinsicWidth();
                int imageH = drawable.getIntrinsicHeight();
                originalWidth = imageW;
                originalHeight = imageH;
                int sureWidth;
                int sureHeight;
                if (getWidth() == 0 || getHeight() == 0) {
                    sureWidth = docSize.width;
                    sureHeight = docSize.height;
                } else {
                    sureWidth = getWidth();
                    sureHeight = getHeight();
                }
                float originalRatio = (float) (imageW * 1.0 / imageH);
                float currentRatio = (float) (sureWidth * 1.0 / sureHeight);
                if (currentRatio >= originalRatio) {
                    drawHeight = sureHeight;
                    drawWidth = (int) (drawHeight * originalRatio);
                } else {
                    drawWidth = sureWidth;
                    drawHeight = (int) (drawWidth / originalRatio);
                }

                log("---calculateSize--" +
                        "originalWidth:" + originalWidth +
                        "  originalHeight:" + originalHeight +
                        "; drawWidth:" + drawWidth +
                        "  drawHeight:" + drawHeight);
                if (docMode == 1 && docChanged) {
                    float entireRatio = (float) (docSize.width * 1.0 / docSize.height);
                    if (entireRatio >= originalRatio) {
                        drawHeight = docSize.height;
                        drawWidth = (int) (drawHeight * originalRatio);
                    } else {
                        drawWidth = docSize.width;
                        drawHeight = (int) (drawWidth / originalRatio);
                    }
                    setDocRealSize(drawWidth, drawHeight);
                } else if (canScroll && docChanged) {
                    float drawRatio = (float) (drawWidth * 1.0 / drawHeight);
                    drawWidth = sureWidth;
                    drawHeight = (int) (drawWidth / drawRatio);
                    setDocRealSize(drawWidth, drawHeight);
                }
                if (useThumbnail) {
                    picData.put("width", drawWidth);
                    picData.put("height", drawHeight);
                } else {
                    picData.put("width", imageW);
                    picData.put("height", imageH);
                }
                JSONObject info = new JSONObject();
                info.put("action", "page_change");
                info.put("value", picData);
                info.put("time", System.currentTimeMillis());
                // History pages get the bare payload; live pages get it wrapped in a timestamped
                // page_change message.
                if (historyMode){
                    docWebView.setDocHistory(picData);
                }else{
                    docWebView.setPPTBackground(info, keepRatio);
                }
            } catch (Exception e) {
                DeviceInfo.handleException(TAG, e);
            }
            return false;
        }
    }

    private int retryCount;

    /**
     * 获取图片尺寸，计算出当前显示的宽高
     */
    private void calculateSize(int width, int height) {
        this.originalWidth = width;
        this.originalHeight = height;
        float sureRatio = (float) (getWidth() * 1.0 / getHeight());
        float originRatio = (float) (width * 1.0 / height);
        if (sureRatio >= originRatio) {
            drawHeight = getHeight();
            drawWidth = (int) (drawHeight * originRatio);
        } else {
            drawWidth = getWidth();
            drawHeight = (int) (drawWidth / originRatio);
        }
        log("---calculateSize--" +
                "originalWidth:" + originalWidth +
                "  originalHeight:" + originalHeight +
                "; drawWidth:" + drawWidth +
                "  drawHeight:" + drawHeight);
    }

    /**
     * Written on the handler thread and read by onDraw on the UI thread; every access goes through
     * pathLock.
     */
    private Path path;
    private final Object pathLock = new Object();
    /**
     * Cache key for bitmap: mode 1 is whiteboard and mode 2 is page, and a new bitmap is created
     * only when the mode or the size changes.
     */
    private int bitmapWidth;
    private int bitmapHeight;
    private int bitmapMode;

    /**
     * 画笔绘制
     */
    private void redrawBitmap() {
        log("宽高 drawWidth=" + drawWidth + ",drawHeight=" + drawHeight);
        if (drawWidth <= 0 || drawHeight <= 0) {
            SdkLog.e(TAG, "setWhiteboard width or height error!!");
            log("startDrawing setWhiteboard width or height error!!");
            return;
        }
        try {
            if (whiteboard) {
                if (bitmapMode != 1 || bitmapWidth != drawWidth || bitmapHeight != drawHeight) {
                    log("===whiteboard==Bitmap.createBitmap====");
                    bitmap = Bitmap.createBitmap(drawWidth, drawHeight, Bitmap.Config.ARGB_4444);
                    drawCanvas.setBitmap(bitmap);
                    // The whiteboard view background is made fully transparent so that whatever
                    // lies beneath shows through.
                    setBackgroundColor(Color.argb(0, 255, 255, 255));
                }
                bitmapMode = 1;
                bitmapWidth = drawWidth;
                bitmapHeight = drawHeight;
            } else {
                if (bitmapMode != 2 || bitmapWidth != drawWidth || bitmapHeight != drawHeight) {
                    bitmapWidth = drawWidth;
                    bitmapHeight = drawHeight;
                    log("==pic===Bitmap.createBitmap===drawWidth=" + drawWidth + ", drawHeight=" + drawHeight);
                    bitmap = Bitmap.createBitmap(drawWidth, drawHeight, Bitmap.Config.ARGB_4444);
                    drawCanvas.setBitmap(bitmap);
                }
                bitmapMode = 2;
            }
            if (!drawOnce) {
                // Clears every pixel to transparent before the full repaint of stored strokes.
                drawCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
            }
            if (dataManager != null && pageInfo != null) {
                if (!drawOnce) {
                    pendingData = null;
                }
                dataManager.drawPage(pageInfo, drawCanvas, drawWidth, drawHeight, pendingData);
            }
            setImageBitmap(bitmap);
        } catch (Exception e) {
            DeviceInfo.handleException(EXCEPTION_TAG, e);
        }
    }

    public int getDocWidth() {
        return originalWidth;
    }

    public int getDocHeight() {
        return originalHeight;
    }

    /**
     * startX is -1 after a straight line finishes, which stops onDraw from rebuilding the line
     * preview.
     */
    private float startX;
    private float startY;
    private float endX;
    private float endY;
    private float lastX;
    private float lastY;

    /**
     * 处理画笔绘制中的事件
     */
    private class DrawHandler implements Handler.Callback {

        private ArrayList<StrokePoint> points;
        private long pressTime;

        @Override
        public boolean handleMessage(Message msg) {
            // Sends the points collected since the last tick and keeps the last one as the first
            // of the next batch so that consecutive segments join. It reschedules itself every 100
            // ms until finishStroke removes message 2.
            if (msg.what == 2) {
                // 即时绘制：定时发送已采集的点
                try {
                    if (drawing && (paintTool == Tool_PEN) && points != null && points.size() > 0) {
                        StrokePoint point = points.get(points.size() - 1);
                        CCAtlasClient.getInstance().sendLine(fileName, pageIndex, docId, drawWidth, drawHeight, colorValue, strokeWidth, points, drawId);
                        points.clear();
                        if (point != null) {
                            points.add(point);
                        }
                    }
                } catch (Exception e) {
                    DeviceInfo.handleException(EXCEPTION_TAG, e);
                }
                handler.sendEmptyMessageDelayed(2, 100);
                return true;
            }
            TouchPoint touchPoint = (TouchPoint) msg.obj;
            float locationX = touchPoint.getX();
            float locationY = touchPoint.getY();
            // The draw area is centred in the view. With a view 1080 wide and drawWidth 1000 it
            // spans x 40..1040, so a touch at 540 normalizes to (540-40)/1000 = 0.5.
            int startDrawHeight = (getHeight() - drawHeight) / 2;//绘制区域高度最小值
            int endDrawHeight = startDrawHeight + drawHeight;//绘制区域高度最大值
            int startDrawWidth = (getWidth() - drawWidth) / 2;//绘制区域宽度最小值
            int endDrawWidth = startDrawWidth + drawWidth;//绘制区域宽度最大值
            // Leaving the draw area ends the stroke as if the finger lifted, so no point outside
            // the page is ever recorded.
            if (locationX < startDrawWidth
                    || locationX > endDrawWidth
                    || locationY < startDrawHeight
                    || locationY > endDrawHeight) {
                // 文本模式下在绘制区域外不结束绘制
                if (paintTool != Tool_TEXT) {
                    finishStroke(locationX, locationY, startDrawWidth, startDrawHeight);
                }
                return true;
            }
            switch (touchPoint.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    startStroke(touchPoint, startDrawHeight, endDrawHeight, startDrawWidth, endDrawWidth, locationX, locationY);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    finishStroke(locationX, locationY, startDrawWidth, startDrawHeight);
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (paintTool == Tool_TEXT) {
                        return true;
                    }
                    if (drawing) {
                        if (paintTool == Tool_PEN || paintTool == TOOL_FLUORESCENT_PEN) {
                            synchronized (pathLock) {
                                // Uses the previous point as control and the midpoint to the new
                                // point as end, which smooths the preview curve.
                                path.quadTo(lastX, lastY, (lastX + locationX) / 2, (lastY + locationY) / 2);
                            }
                            StrokePoint point = new StrokePoint(drawId,(locationX - startDrawWidth) / drawWidth, (locationY - startDrawHeight) / drawHeight);
                            points.add(point);
                            lastX = locationX;
                            lastY = locationY;
                        } else if (paintTool == TOOL_STRAIGHT_LINE) {
                            endX = locationX;
                            endY = locationY;
                        }
                    } else {
                        // A move with no active stroke, for example after leaving the draw area,
                        // clears any stale preview.
                        synchronized (pathLock) {
                            if (path != null) {
                                path.reset();
                            }
                        }
                    }
                    // invalidate must run on the UI thread, so the repaint is posted from this
                    // handler thread.
                    post(new InvalidateTask());
                    break;
            }
            return true;
        }

        /**
         * 坐标绘制相关事件处理
         */
        private void finishStroke(float locationX, float locationY, int startDrawWidth, int startDrawHeight) {
            //重置path
            synchronized (pathLock) {
                if (path != null) {
                    path.reset();
                }
            }
            if (!drawing) {
                return;
            }
            if (!eraser) {
                if (paintTool == TOOL_STRAIGHT_LINE) {
                    startX = -1;
                    StrokePoint point2 = new StrokePoint(drawId,(locationX - startDrawWidth) / drawWidth, (locationY - startDrawHeight) / drawHeight);
                    points.add(point2);
                } else if (paintTool == Tool_TEXT) {
                    textX = (locationX - startDrawWidth) / drawWidth;
                    textY = (locationY - startDrawHeight) / drawHeight;
                    //判断是不是点击文本，if true 就是点击操作
                    int slop = ViewConfiguration.get(context).getScaledTouchSlop();
                    // lastX/lastY still hold the down position because text mode ignores moves, so
                    // this measures total travel against the system touch slop.
                    boolean isClick = (Math.abs(locationX - lastX) <= slop)
                            && (Math.abs(locationY - lastY) <= slop);
                    //按住时间小于300ms才认为是点击
                    if (isClick && (SystemClock.uptimeMillis() - pressTime < 300)) {
                        post(new Runnable() {
                            @Override
                            public void run() {
                                if (textClickListener != null) {
                                    textClickListener.onClick();
                                }
                            }
                        });
                    }
                    // Text mode returns before any send and before the timer is removed.
                    return;
                }
                CCAtlasClient.getInstance().sendLine(getPusherType(), fileName, pageIndex, docId, drawWidth, drawHeight, colorValue, strokeWidth, points, drawId);
                drawing = false;
            } else {
                CCAtlasClient.getInstance().sendEraser(fileName, pageIndex, docId, drawWidth, drawHeight, colorValue, eraserSize, points, drawId);
                drawing = false;
            }
            // Stops the streaming tick so that no partial batch is sent after the stroke ends.
            handler.removeMessages(2);
        }

        /**
         * 坐标绘制相关事件开始
         */
        private void startStroke(TouchPoint touchPoint, int startDrawHeight, int endDrawHeight, int startDrawWidth, int endDrawWidth, float locationX, float locationY) {
            //记录起始点位置
            startX = locationX;
            startY = locationY;
            //path起点坐标
            lastX = locationX;
            lastY = locationY;
            drawId = CCAtlasClient.getInstance().getUserIdInPusher() + System.currentTimeMillis();
            //文本模式只记录按下时间
            if (paintTool == Tool_TEXT) {
                pressTime = SystemClock.uptimeMillis();
                drawing = true;
                return;
            }
            synchronized (pathLock) {
                if (path == null) {
                    path = new Path();
                }
                path.reset();
                path.moveTo(locationX, locationY);
            }
            StrokePoint point = new StrokePoint(drawId,(locationX - startDrawWidth) / drawWidth, (locationY - startDrawHeight) / drawHeight);
            points = new ArrayList<>();
            points.add(point);
            drawing = true;
            log("currentDrawId:" + drawId + "  onTouchEvent: " + "[ "
                    + startDrawWidth + "-" + startDrawHeight + "-"
                    + endDrawWidth + "-" + endDrawHeight + " ]");
            // Message 2 is sent at once and then repeats every 100 ms; its obj is never read by
            // the tick branch.
            if (timelyPaint) {
                Message message = Message.obtain();
                message.obj = touchPoint;
                message.what = 2;
                handler.sendMessage(message);
            }
        }

        /**
         * Drops the point list; recycle calls it once the handler thread has been told to quit.
         */
        public void clear() {
            if (points != null && !points.isEmpty()) {
                points.clear();
            }
            points = null;
        }
    }

    /**
     * 刷新画笔
     */
    private class InvalidateTask implements Runnable {
        @Override
        public void run() {
            invalidate();
        }
    }

    /**
     * Plain snapshot of one touch so that the handler thread does not depend on a recycled
     * MotionEvent.
     */
    private class TouchPoint implements Serializable {
        private int action;
        private float x;
        private float y;

        public TouchPoint(int action, float x, float y) {
            this.action = action;
            this.x = x;
            this.y = y;
        }

        public int getAction() {
            return action;
        }

        public void setAction(int action) {
            this.action = action;
        }

        public float getX() {
            return x;
        }

        public void setX(float x) {
            this.x = x;
        }

        public float getY() {
            return y;
        }

        public void setY(float y) {
            this.y = y;
        }

    }

    private void log(String message) {
        DeviceInfo.log(TAG, message);
    }

    /**
     * Removes queued touches and timer ticks, quits the drawing thread and releases
     * DrawDataManager. After this, methods that check dataManager for null skip their work.
     */
    public void recycle() {
        try {
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
            if (handlerThread != null) {
                handlerThread.quit();
            }
            if (dataManager != null) {
                dataManager.release();
                dataManager = null;
            }
            if (drawCallback != null) {
                drawCallback.clear();
            }
        } catch (Exception e) {
            DeviceInfo.handleException(EXCEPTION_TAG, e);
        }
    }

    private TextClickListener textClickListener;

    public void setTextClickListener(TextClickListener textClickListener) {
        this.textClickListener = textClickListener;
    }

    /**
     * Invoked on the UI thread after a short tap, under 300 ms and within the touch slop, in text
     * mode.
     */
    protected interface TextClickListener {
        void onClick();
    }
    private SizeChangeListener sizeChangeListener;
    public void setSizeChangeListener(SizeChangeListener sizeChangeListener) {
        this.sizeChangeListener = sizeChangeListener;
    }

    /**
     * Receives the fitted draw size and the container size after each setDocRealSize call.
     */
    public interface SizeChangeListener {
        void onSizeChange(int width, int height, int mDocSizeWidth, int mDocSizeHeight);
    }
}
