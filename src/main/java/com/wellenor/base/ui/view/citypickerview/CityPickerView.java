/*
 * Builds a bottom-aligned dialog in code, with cancel and confirm buttons above three NumberPicker
 * wheels for province, city and district. The area tree is read from a JSON asset when the picker
 * is built, and the dialog is created on the first show and then reused. Changing the province
 * refills the city wheel, which in turn refills the district wheel, each starting at its first
 * row. Confirm looks up the chosen models by wheel index and passes them, possibly null, to the
 * listener. Every dismissal then reaches onDismiss.
 */
package com.wellenor.base.ui.view.citypickerview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.wellenor.base.ui.view.citypickerview.model.CitysModel;
import com.wellenor.base.ui.view.citypickerview.model.DistrictsModel;
import com.wellenor.base.ui.view.citypickerview.model.ProvincesModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Bottom dialog with three wheels to pick a province, a city and a district. The areas come from
 * the asset city_data.json: [{"name", "cityList": [{"name", "districtList": [{"name"}]}]}].
 */
public class CityPickerView {

    private static final String AREA_ASSET = "city_data.json";

    private Builder builder;
    private Dialog dialog;
    /**
     * Created in createDialog, so they stay null until the first show.
     */
    private NumberPicker provincePicker, cityPicker, districtPicker;
    /**
     * Never null, because loadAreas falls back to an empty list.
     */
    private List<ProvincesModel> provinces;
    /**
     * Read when a button is clicked, so it may be set before or after show.
     */
    private OnCityItemClickListener listener;

    private CityPickerView(Builder builder) {
        this.builder = builder;
        // The asset is read and parsed on the calling thread when build runs.
        this.provinces = loadAreas(builder.context);
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        this.listener = listener;
    }

    public void show() {
        // The dialog and its wheels are built only once, so a later show keeps the wheel positions
        // from the last time.
        if (dialog == null) {
            dialog = createDialog();
        }
        dialog.show();
    }

    private Dialog createDialog() {
        Context context = builder.context;
        // A dialogStyle of 0 means no style was chosen, so the platform's default dialog theme is
        // used.
        final Dialog dialog = builder.dialogStyle != 0 ? new Dialog(context, builder.dialogStyle) : new Dialog(context);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(builder.dialogBackgroundColor);

        LinearLayout titleBar = new LinearLayout(context);
        titleBar.setOrientation(LinearLayout.HORIZONTAL);
        TextView cancelButton = createTitleButton(context, android.R.string.cancel);
        TextView confirmButton = createTitleButton(context, android.R.string.ok);
        titleBar.addView(cancelButton);
        // A weighted empty view fills the space between the buttons, pushing cancel to the left
        // and confirm to the right.
        titleBar.addView(new View(context), new LinearLayout.LayoutParams(0, 1, 1));
        titleBar.addView(confirmButton);
        root.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        provincePicker = createPicker(context, builder.provinceCyclic);
        cityPicker = createPicker(context, builder.cityCyclic);
        districtPicker = createPicker(context, builder.districtCyclic);
        // Equal weights give each wheel a third of the width.
        wheels.addView(provincePicker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        wheels.addView(cityPicker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        wheels.addView(districtPicker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        List<String> names = new ArrayList<>();
        for (ProvincesModel province : provinces) {
            names.add(province.getName());
        }
        // The province wheel is filled first, then the city and district wheels are filled for the
        // first province by a direct call, because the change listeners are attached only
        // afterwards.
        setValues(provincePicker, names);
        updateCities();
        provincePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateCities();
            }
        });
        cityPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateDistricts();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancel();
                }
                // The listener sees onCancel first and then, through the dismiss listener,
                // onDismiss.
                dialog.dismiss();
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Each level goes through item, so an out-of-range index or a missing list
                    // gives null, and every level below it is null too.
                    ProvincesModel province = item(provinces, provincePicker.getValue());
                    CitysModel city = province == null ? null : item(province.getCityList(), cityPicker.getValue());
                    DistrictsModel district = city == null ? null : item(city.getDistrictList(), districtPicker.getValue());
                    listener.onSelected(province, city, district);
                }
                dialog.dismiss();
            }
        });
        // Fires on every dismissal, whether it comes from either button or from closing the dialog
        // any other way.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (listener != null) {
                    listener.onDismiss();
                }
            }
        });

        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            // Bottom gravity with full width makes the dialog a sheet along the bottom edge of the
            // screen.
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return dialog;
    }

    private void updateCities() {
        ProvincesModel province = item(provinces, provincePicker.getValue());
        List<String> names = new ArrayList<>();
        // A province with no city list yields no names, which setValues turns into one blank row.
        if (province != null && province.getCityList() != null) {
            for (CitysModel city : province.getCityList()) {
                names.add(city.getName());
            }
        }
        setValues(cityPicker, names);
        // The city wheel has just been reset to 0, so the districts shown are those of the first
        // city of the new province.
        updateDistricts();
    }

    private void updateDistricts() {
        ProvincesModel province = item(provinces, provincePicker.getValue());
        CitysModel city = province == null ? null : item(province.getCityList(), cityPicker.getValue());
        List<String> names = new ArrayList<>();
        if (city != null && city.getDistrictList() != null) {
            for (DistrictsModel district : city.getDistrictList()) {
                names.add(district.getName());
            }
        }
        setValues(districtPicker, names);
    }

    private static <T> T item(List<T> list, int index) {
        // Bounds-checked lookup that returns null for a null list or an out-of-range index instead
        // of throwing.
        return list != null && index >= 0 && index < list.size() ? list.get(index) : null;
    }

    private static void setValues(NumberPicker picker, List<String> names) {
        // A wheel needs at least one row, so an empty list becomes a single blank entry; the
        // caller's list itself is changed.
        if (names.isEmpty()) {
            names.add("");
        }
        // The old names are cleared first so that the new range is never paired with a shorter old
        // array. For example, with 3 old names and a new maximum of 9, indexes past the old array
        // would be read.
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(names.size() - 1);
        picker.setDisplayedValues(names.toArray(new String[names.size()]));
        // Every refill starts the wheel at its first row.
        picker.setValue(0);
    }

    private NumberPicker createPicker(Context context, boolean cyclic) {
        NumberPicker picker = new NumberPicker(context);
        // Blocking descendant focus keeps the wheel's inner text field from taking focus and
        // opening the keyboard.
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        picker.setWrapSelectorWheel(cyclic);
        // itemPadding is in dp and is applied only on the left and right.
        int padding = dp(context, builder.itemPadding);
        picker.setPadding(padding, 0, padding, 0);
        // the text of the wheel rows can be styled from API 29 on
        if (Build.VERSION.SDK_INT >= 29) {
            // textSize is given in sp and converted to pixels for this setter.
            picker.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, builder.textSize,
                    context.getResources().getDisplayMetrics()));
            picker.setTextColor(builder.textColor);
        }
        return picker;
    }

    private TextView createTitleButton(Context context, int textId) {
        TextView button = new TextView(context);
        button.setText(textId);
        button.setTextColor(builder.titleTextColor);
        // Title buttons use a fixed 16 sp text size and 12 dp padding on all sides.
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        int padding = dp(context, 12);
        button.setPadding(padding, padding, padding, padding);
        return button;
    }

    private static int dp(Context context, int value) {
        // The result is truncated toward zero. For example, 5 dp at density 1.5 gives 7.5 and so 7
        // px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    private static List<ProvincesModel> loadAreas(Context context) {
        // Any failure while opening or parsing is printed and yields an empty list, so each wheel
        // then shows a single blank row.
        try {
            InputStream in = context.getAssets().open(AREA_ASSET);
            try {
                // Gson reads the stream as UTF-8 straight into the model list; the TypeToken
                // subclass keeps the generic element type.
                List<ProvincesModel> list = new Gson().fromJson(new InputStreamReader(in, "UTF-8"),
                        new TypeToken<List<ProvincesModel>>() {
                        }.getType());
                // Empty input parses to null, which falls through to the empty list below.
                if (list != null) {
                    return list;
                }
            } finally {
                // The stream is closed whether parsing succeeds or throws.
                in.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * Collects display options with these defaults: 18 sp black wheel text, black title buttons, a
     * white background, 5 dp item padding, all three wheels cyclic and no dialog style.
     */
    public static class Builder {
        private Context context;
        /**
         * Wheel text size and color are applied only from API 29 on; older wheels keep their own
         * text style.
         */
        private int textSize = 18;
        private int textColor = 0xff000000;
        private int titleTextColor = 0xff000000;
        private int dialogBackgroundColor = 0xffffffff;
        private boolean provinceCyclic = true;
        private boolean cityCyclic = true;
        private boolean districtCyclic = true;
        private int itemPadding = 5;
        private int dialogStyle;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder textSize(int textSize) {
            this.textSize = textSize;
            return this;
        }

        public Builder textColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        public Builder titleTextColor(int titleTextColor) {
            this.titleTextColor = titleTextColor;
            return this;
        }

        public Builder dialogBackgroundColor(int dialogBackgroundColor) {
            this.dialogBackgroundColor = dialogBackgroundColor;
            return this;
        }

        public Builder provinceCyclic(boolean provinceCyclic) {
            this.provinceCyclic = provinceCyclic;
            return this;
        }

        public Builder cityCyclic(boolean cityCyclic) {
            this.cityCyclic = cityCyclic;
            return this;
        }

        public Builder districtCyclic(boolean districtCyclic) {
            this.districtCyclic = districtCyclic;
            return this;
        }

        // the platform wheel always shows three rows
        public Builder visibleItemsCount(int visibleItemsCount) {
            // The count is accepted and ignored, so the call only keeps the chain going.
            return this;
        }

        public Builder itemPadding(int itemPadding) {
            this.itemPadding = itemPadding;
            return this;
        }

        public Builder dialogStyle(int dialogStyle) {
            this.dialogStyle = dialogStyle;
            return this;
        }

        public CityPickerView build() {
            return new CityPickerView(this);
        }
    }

    public interface OnCityItemClickListener {
        /**
         * Any of the three can be null when the data has no entry at the chosen index.
         */
        void onSelected(ProvincesModel province, CitysModel city, DistrictsModel district);

        void onDismiss();

        /**
         * Called only from the cancel button, just before onDismiss.
         */
        void onCancel();
    }
}
