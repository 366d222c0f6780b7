/*
 * Shows one book unit: its image plus a caption at the bottom, right, top or left of it, placed by
 * the unit's imgPostion code. newInstance packs the serialized unit and a size into the arguments.
 * onCreateView binds the views through ButterKnife, reads the arguments back and calls showUnit,
 * and onDestroyView releases the bindings.
 */
package com.syvarix.project.module.funlevelreading.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.syvarix.project.R;
import com.syvarix.project.base.BaseFragment;
import com.syvarix.project.module.funlevelreading.bean.BookUnitBean;
import com.syvarix.project.utils.ImageLoader;

public class BookUnitFragment extends BaseFragment {
    /**
     * Comes from the "book" argument; it stays null when the fragment has no arguments.
     */
    private BookUnitBean unit;
    @BindView(R.id.title_top)
    TextView titleTop;
    @BindView(R.id.title_left)
    TextView titleLeft;
    @BindView(R.id.book_image)
    ImageView bookImage;
    @BindView(R.id.title_right)
    TextView titleRight;
    @BindView(R.id.title_bottom)
    TextView titleBottom;
    /**
     * Kept so onDestroyView can clear the bound view fields.
     */
    Unbinder unbinder;
    private int size;

    /**
     * The unit must be Serializable because it travels in the argument Bundle, which lets it
     * survive fragment recreation.
     */
    public static BookUnitFragment newInstance(BookUnitBean book, int utilSize) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("book", book);
        bundle.putInt("size", utilSize);
        BookUnitFragment instance = new BookUnitFragment();
        instance.setArguments(bundle);
        return instance;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_book_unit, null);
        unbinder = ButterKnife.bind(this, view);
        Bundle bundle = getArguments();
        if (bundle != null) {
            unit = (BookUnitBean) bundle.getSerializable("book");
            size = bundle.getInt("size");
        }
        showUnit();
        return view;
    }

    private void showUnit() {
        // The image is shown whatever the caption settings are; captions are handled only when a
        // position is present.
        ImageLoader.display(unit.unitImgUrl, bookImage);
        // Without a position, the caption views keep their layout defaults.
        if (unit == null || unit.imgPostion == null) {
            return;
        }
        // Any display value other than 1 hides all four captions.
        if (unit.display != 1) {//如果不显示题字
            titleBottom.setVisibility(View.GONE);
            titleTop.setVisibility(View.GONE);
            titleLeft.setVisibility(View.GONE);
            titleRight.setVisibility(View.GONE);
            return;
        }
        // Each known code shows exactly one caption with unitContent and hides the other three
        // with GONE.
        switch (unit.imgPostion) {
            case "1"://底部
                titleTop.setVisibility(View.GONE);
            titleBottom.setVisibility(View.VISIBLE);
            titleLeft.setVisibility(View.GONE);
            titleRight.setVisibility(View.GONE);
            titleBottom.setText(unit.unitContent);
            break;
            case "2"://右侧
                titleBottom.setVisibility(View.GONE);
                titleTop.setVisibility(View.GONE);
                titleRight.setVisibility(View.VISIBLE);
                titleLeft.setVisibility(View.GONE);
                titleRight.setText(unit.unitContent);
                break;
            case "3"://顶部
                titleTop.setVisibility(View.VISIBLE);
                titleBottom.setVisibility(View.GONE);
                titleLeft.setVisibility(View.GONE);
                titleRight.setVisibility(View.GONE);
                titleTop.setText(unit.unitContent);
                break;
            case "4"://左侧
                titleBottom.setVisibility(View.GONE);
                titleTop.setVisibility(View.GONE);
                titleRight.setVisibility(View.GONE);
                titleLeft.setVisibility(View.VISIBLE);
                titleLeft.setText(unit.unitContent);
                break;
            // Unknown codes fall back to the top caption but hide the others with INVISIBLE, so
            // those views still take up layout space, unlike the GONE used above.
            default://默认顶部

                titleBottom.setVisibility(View.INVISIBLE);
                titleTop.setVisibility(View.VISIBLE);
                titleLeft.setVisibility(View.INVISIBLE);
                titleRight.setVisibility(View.INVISIBLE);
                titleTop.setText(unit.unitContent);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
