/*
 * Shows schools as check boxes whose checked state mirrors each SchoolModel's isSelect flag, and
 * reports only changes made by the user to a callback with the row position. getView reuses rows
 * through a tagged ViewHolder. The adapter-wide isHand flag is lowered while a row is filled in,
 * so the check-change listener ignores changes made by the code. The model is not updated here:
 * the callback owner must change it and refresh the list, and LoadData likewise only swaps the
 * list reference.
 */
package com.telvoro.fitness.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telvoro.fitness.R;
import com.telvoro.fitness.model.SchoolModel;

import java.util.List;

public class SchoolSelectItemAdapter extends BaseAdapter {
    private Context context;
    private List<SchoolModel> dataList;
    /**
     * True outside getView; false only while a row is being bound, and check changes in that time
     * are not passed on.
     */
    private boolean isHand = true;

    public interface OnSchoolSelectItemAdapterListener {
        void onCheckChange(int position, boolean isSelect);
    }

    private OnSchoolSelectItemAdapterListener onSchoolSelectItemAdapterListener;

    public SchoolSelectItemAdapter(Context context, List<SchoolModel> dataList, OnSchoolSelectItemAdapterListener onSchoolSelectItemAdapterListener) {
        this.context = context;
        this.dataList = dataList;
        this.onSchoolSelectItemAdapterListener = onSchoolSelectItemAdapterListener;
    }

    public void LoadData(List<SchoolModel> dataList) {
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int i) {
        return dataList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view != null) {
            viewHolder = (ViewHolder) view.getTag();
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.adapter_school_select_item, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        }
        // setChecked runs before the new listener is set, so on a recycled row it can fire the
        // previous listener; lowering isHand first stops that call from reporting a change for the
        // old position.
        isHand = false;
        viewHolder.school_select_check.setChecked(dataList.get(position).getIsSelect());
        if (dataList.get(position).getGrade() != null) {
            // With a grade the label is school, "·", grade and then class, so school "X", grade
            // "3" and class "2" give "X·32"; without a grade it is just the school name.
            viewHolder.school_select_check.setText(dataList.get(position).getSchool() + "·" + dataList.get(position).getGrade() + dataList.get(position).getClassStr());
        } else {
            viewHolder.school_select_check.setText(dataList.get(position).getSchool());
        }
        // The listener captures this row's position, and a new one replaces the previous listener
        // on each bind.
        viewHolder.school_select_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isHand) {
                    onSchoolSelectItemAdapterListener.onCheckChange(position, isChecked);
                }
            }
        });
        isHand = true;
        return view;
    }


    static class ViewHolder {
        @BindView(R.id.school_select_check)
        CheckBox school_select_check;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
