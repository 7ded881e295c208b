package com.telvoro.fitness.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ReplacementSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.telvoro.fitness.MyApplication;
import com.telvoro.fitness.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Static helpers: JSON, string checks, sizes, image loading, emoji display, tab views.
 */
public final class Common {
    private static final Gson gson = new Gson();
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern EMOJI_TOKEN = Pattern.compile("\\[[^\\[\\]]+\\]");
    /** Emoji are kept in text as "[name]"; these names are drawn as the emoji character. */
    private static final Map<String, String> EMOJI = new LinkedHashMap<>();

    static {
        String[][] table = {
                {"微笑", "😊"}, {"大笑", "😄"}, {"呲牙", "😁"}, {"偷笑", "🤭"},
                {"害羞", "😳"}, {"调皮", "😜"}, {"色", "😍"}, {"得意", "😎"},
                {"流泪", "😢"}, {"大哭", "😭"}, {"发怒", "😠"}, {"惊讶", "😮"},
                {"疑问", "🤔"}, {"睡", "😴"}, {"再见", "👋"}, {"强", "👍"},
                {"弱", "👎"}, {"握手", "🤝"}, {"胜利", "✌"}, {"爱心", "❤"},
                {"心碎", "💔"}, {"玫瑰", "🌹"}, {"太阳", "☀"}, {"月亮", "🌙"}};
        for (String[] entry : table) {
            EMOJI.put("[" + entry[0] + "]", entry[1]);
        }
    }

    private Common() {
    }

    /** The "[name]" emoji in table order, as the emoji panel offers them. */
    public static List<String> emojiTokens() {
        return new ArrayList<>(EMOJI.keySet());
    }

    public static Gson getGson() {
        return gson;
    }

    /**
     * True for null or "". Callers trim first where blanks should count as empty.
     */
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /**
     * A mainland mobile number: 11 digits starting with 13-19.
     */
    public static boolean isMobileNumber(String s) {
        return s != null && MOBILE.matcher(s).matches();
    }

    public static int dip2px(float dp) {
        float density = MyApplication.getInstance().getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    public static int px2dip(int px) {
        float density = MyApplication.getInstance().getResources().getDisplayMetrics().density;
        return (int) (px / density + 0.5f);
    }

    /**
     * Parses an integer string, 0 when it is not one.
     */
    public static int stringToInt(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Counts below 10000 as they are, larger ones in units of 10000 with one decimal, e.g. 12345
     * gives "1.2w".
     */
    public static String getScientificCounting(int count) {
        if (count < 10000) {
            return String.valueOf(count);
        }
        return String.format(Locale.US, "%.1fw", count / 10000.0);
    }

    /**
     * Splits a comma-separated string, e.g. "a,b" gives [a, b]; empty parts are left out.
     */
    public static ArrayList<String> subStr(String s) {
        ArrayList<String> list = new ArrayList<>();
        if (isEmpty(s)) {
            return list;
        }
        for (String part : s.split(",")) {
            if (part.length() > 0) {
                list.add(part);
            }
        }
        return list;
    }

    /**
     * Avatar: loaded round.
     */
    public static void setImageHead(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).apply(RequestOptions.circleCropTransform()).into(imageView);
    }

    public static void setImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url)
                .apply(new RequestOptions().placeholder(R.drawable.default_error).error(R.drawable.default_error))
                .into(imageView);
    }

    /**
     * Centre-cropped with rounded corners, showing default_error while loading and on failure.
     */
    public static void setRoundCornersImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url)
                .apply(roundCorners().placeholder(R.drawable.default_error).error(R.drawable.default_error))
                .into(imageView);
    }

    /**
     * Like setRoundCornersImage, without the stand-in image while loading.
     */
    public static void setRoundCornersImageNoStand(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).apply(roundCorners()).into(imageView);
    }

    private static RequestOptions roundCorners() {
        return new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(dip2px(5)));
    }

    /**
     * Scales the bitmap to width x height with rounded corners of radius, framed by a white border
     * of the given width.
     */
    public static Bitmap getRoundBitmapByShader(Bitmap bitmap, int width, int height, int radius, int border) {
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);

        Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setColor(Color.WHITE);
        canvas.drawRoundRect(new RectF(0, 0, width, height), radius, radius, borderPaint);

        RectF inner = new RectF(border, border, width - border, height - border);
        Matrix matrix = new Matrix();
        matrix.setScale(inner.width() / bitmap.getWidth(), inner.height() / bitmap.getHeight());
        matrix.postTranslate(border, border);
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        shader.setLocalMatrix(matrix);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(shader);
        canvas.drawRoundRect(inner, radius, radius, paint);
        return result;
    }

    /**
     * Shows the "[name]" emoji in the TextView's text as emoji characters; other spans are kept.
     */
    public static void displayTextView(TextView textView) {
        SpannableString text = new SpannableString(textView.getText());
        addEmojiSpans(text);
        textView.setText(text);
    }

    /**
     * Same for an EditText, in place, so the text itself (and the cursor) stays unchanged.
     */
    public static void displayEditText(EditText editText) {
        addEmojiSpans(editText.getText());
    }

    private static void addEmojiSpans(Spannable text) {
        for (EmojiSpan old : text.getSpans(0, text.length(), EmojiSpan.class)) {
            text.removeSpan(old);
        }
        Matcher matcher = EMOJI_TOKEN.matcher(text);
        while (matcher.find()) {
            String emoji = EMOJI.get(matcher.group());
            if (emoji != null) {
                text.setSpan(new EmojiSpan(emoji), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    /** Draws its emoji in place of the "[name]" characters it covers. */
    private static class EmojiSpan extends ReplacementSpan {
        private final String emoji;

        EmojiSpan(String emoji) {
            this.emoji = emoji;
        }

        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            if (fm != null) {
                paint.getFontMetricsInt(fm);
            }
            return (int) Math.ceil(paint.measureText(emoji));
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
            canvas.drawText(emoji, x, y, paint);
        }
    }

    /**
     * A custom tab view (layout view_tab_item: TextView tab_txt, indicator View tab_view). A non-zero
     * iconRes is shown right of the text. Selected: black text, indicator visible; otherwise grey
     * text, indicator invisible.
     */
    public static View newTabView(String text, int iconRes, boolean selected) {
        View view = LayoutInflater.from(MyApplication.getInstance()).inflate(R.layout.view_tab_item, null);
        TextView textView = view.findViewById(R.id.tab_txt);
        textView.setText(text);
        if (iconRes != 0) {
            textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, iconRes, 0);
        }
        textView.setTextColor(Color.parseColor(selected ? "#000000" : "#666666"));
        view.findViewById(R.id.tab_view).setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
        return view;
    }

    /**
     * Puts the text on the clipboard; false when there is no clipboard.
     */
    public static boolean copyString(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard == null) {
            return false;
        }
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
        return true;
    }

    public static int getAppVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
