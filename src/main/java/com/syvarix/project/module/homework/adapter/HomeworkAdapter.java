/*
 * Binds a student's homework list into a RecyclerView, one card per ListBean. Each card's holder
 * fills the header texts according to unitType, may fold the card's details into one summary per
 * book, and then shows the details in a nested ListView driven by DetailAdapter. measureListHeight
 * then sizes that ListView so every detail row appears inside the card. Taps on a detail row and
 * on the remark text go to the callbacks given through setListeners.
 */
package com.syvarix.project.module.homework.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.syvarix.project.R;
import com.syvarix.project.base.ItemClickCallback;
import com.syvarix.project.module.homework.bean.StudentHomeworkListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 学生端我的作业 RecyclerView Adapter
 */

public class HomeworkAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * The list is held by reference, and binding may replace an item's detail list with merged
     * entries.
     */
    private List<StudentHomeworkListBean.ListBean> items;

    private ItemClickCallback<List<StudentHomeworkListBean.ListBean.DetailBean>> detailCallback;
    private OnHomeworkClickListener homeworkClickListener;
    private boolean expanded = false;

    public interface OnHomeworkClickListener {
        void onHomeworkClick(String homeworkId);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder always returns a HomeworkViewHolder built by
        // createHolder.
        bindHolder((HomeworkViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public HomeworkAdapter(Context context, List<StudentHomeworkListBean.ListBean> items) {
        this.context = context;
        this.items = items;
    }

    public HomeworkViewHolder createHolder(ViewGroup parent, int viewType) {
        // Every view type uses the same layout; the differences between unit types are applied in
        // bind.
        View view = LayoutInflater.from(context).inflate(R.layout.item_student_homework, parent, false);
        return new HomeworkViewHolder(view);
    }

    public void bindHolder(HomeworkViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public int getItemViewType(int position) {
        // The unit type serves as the view type, so a row is recycled only into another row with
        // the same unitType.
        return items.get(position).unitType;
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        if (items == null)
            return 0;
        return items.size();
    }


    /**
     * Holds the card's views, looked up once when the holder is created.
     */
    public class HomeworkViewHolder extends RecyclerView.ViewHolder {
        TextView titleText;
        TextView teachText;
        TextView playText;
        TextView scoreText;
        ListView listView;
        TextView homeworkContent;
        TextView timeText;
        TextView lookRemarkText;

        public HomeworkViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.title_text);
            teachText = itemView.findViewById(R.id.teach_text);
            playText = itemView.findViewById(R.id.play_text);
            scoreText = itemView.findViewById(R.id.score_text);
            listView = itemView.findViewById(R.id.list_view);
            homeworkContent = itemView.findViewById(R.id.homework_content);
            timeText = itemView.findViewById(R.id.time_text);
            lookRemarkText = itemView.findViewById(R.id.look_remark_text);
        }

        public void bind(final StudentHomeworkListBean.ListBean listBean) {
            // unitType 1 shows three columns headed teach, play and test; any other value hides
            // the play column and uses the alternative titles.
            if (listBean.unitType == 1) {
                this.titleText.setText("魔法自然拼音");
                this.teachText.setText("teach");
                this.playText.setText("play");
                this.scoreText.setText("test");
                this.playText.setVisibility(View.VISIBLE);
            } else {
                this.titleText.setText("魔法拼音分级阅读");
                this.teachText.setText("完成");
                this.scoreText.setText("成绩");
                this.playText.setVisibility(View.GONE);
            }
            homeworkContent.setText(listBean.announce);

            List<StudentHomeworkListBean.ListBean.DetailBean> beans = new ArrayList<>();
            if (listBean.content != null) {
                // Merging happens only for unitType 2 whose content does not contain "Unit"; the
                // content is then read as book names separated by full-width commas.
                if (listBean.unitType == 2) {
                    if (!listBean.content.contains("Unit")) {
                        // 按书名合并明细：平均分，全部完成才算完成
                        String[] bookNames = listBean.content.split("，");
                        for (int i = 0; i < bookNames.length; i++) {
                            String bookName = bookNames[i];
                            // One merged entry is added per name in content even if no detail
                            // matches it, in which case it keeps the bean's default field values.
                            StudentHomeworkListBean.ListBean.DetailBean mergedDetail = new StudentHomeworkListBean.ListBean.DetailBean();
                            // matchCount counts details matching the book, scoreSum sums their
                            // scores, completeCount counts the completed ones.
                            int matchCount = 0;
                            int scoreSum = 0;
                            int completeCount = 0;
                            for (int j = 0; j < listBean.detail.size(); j++) {
                                if (bookName.equals(listBean.detail.get(j).bookName)) {
                                    matchCount++;
                                    scoreSum = scoreSum + listBean.detail.get(j).score;
                                    if (listBean.detail.get(j).complete == 1) {
                                        completeCount++;
                                    }

                                    // completeCount never exceeds matchCount, so this is true only
                                    // while every matching detail so far is complete; it is
                                    // re-evaluated at each match, so the last match decides.
                                    if (completeCount >= matchCount) {
                                        mergedDetail.complete = 1;
                                    } else {
                                        mergedDetail.complete = 0;
                                    }

                                    mergedDetail.homeworkId = listBean.homeworkId;
                                    // Identity fields are overwritten at every match, so the
                                    // merged entry keeps the book data of the last matching
                                    // detail.
                                    mergedDetail.bookId = listBean.detail.get(j).bookId;
                                    mergedDetail.unitSort = 1;
                                    mergedDetail.bookName = listBean.detail.get(j).bookName;
                                    mergedDetail.bookType = listBean.detail.get(j).bookType;
                                    // The name keeps only the text before the first hyphen.
                                    mergedDetail.homeworkName = listBean.detail.get(j).homeworkName.split("-")[0];
                                    mergedDetail.unitType = listBean.detail.get(j).unitType;
                                    // Integer division truncates: scores 80 and 91 give 171 / 2 =
                                    // 85.
                                    mergedDetail.score = matchCount == 0 ? 0 : scoreSum / matchCount;
                                    mergedDetail.isBook = 1;
                                }
                            }
                            beans.add(mergedDetail);
                        }
                        // The merged list replaces the bean's detail list, so the nested list and
                        // the detail callback both see the merged entries.
                        listBean.detail = beans;
                    }
                }
            }

            // Shows the period as begin~end.
            this.timeText.setText(new StringBuilder(listBean.beginTime).append("~").append(listBean.endTime));

            // A new DetailAdapter is built on each bind, with 0 as the resource because
            // DetailAdapter inflates its own row layout.
            ListAdapter adapter = new DetailAdapter(context, 0, listBean.detail);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (detailCallback != null) {
                        // The callback receives the whole detail list together with the tapped
                        // index, so the receiver can read the entry at that position.
                        detailCallback.onItemClick(listBean.detail, position);
                    }
                }
            });
            // Runs after setAdapter because measureListHeight measures the rows of the ListView's
            // current adapter.
            measureListHeight(listView);
            this.lookRemarkText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the homework id as a string; this relies on setListeners having
                    // supplied a homework listener.
                    homeworkClickListener.onHomeworkClick(String.valueOf(listBean.homeworkId));
                }
            });

        }
    }

    /**
     * Renders one detail row. unitType 2 rows show completion and score with the play column
     * hidden; other rows show separate teach and play status plus score. Each status appears
     * either as a text or as a done image, and the other one is made invisible.
     */
    public class DetailAdapter extends ArrayAdapter<StudentHomeworkListBean.ListBean.DetailBean> {
        private List<StudentHomeworkListBean.ListBean.DetailBean> details;

        public DetailAdapter(@NonNull Context context, @LayoutRes int resource, @NonNull List<StudentHomeworkListBean.ListBean.DetailBean> objects) {
            super(context, resource, objects);
            this.details = objects;
        }

        @NonNull
        @Override
        public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            DetailViewHolder detailViewHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_student_homework_item, parent, false);
                detailViewHolder = new DetailViewHolder();
                detailViewHolder.titleText = convertView.findViewById(R.id.title_text);
                detailViewHolder.assignText = convertView.findViewById(R.id.assign_text);
                detailViewHolder.teachText = convertView.findViewById(R.id.teach_text);
                detailViewHolder.playText = convertView.findViewById(R.id.play_text);
                detailViewHolder.scoreText = convertView.findViewById(R.id.score_text);
                detailViewHolder.playOverImage = convertView.findViewById(R.id.play_over_image);
                detailViewHolder.teachOverImage = convertView.findViewById(R.id.teach_over_image);
                detailViewHolder.playParent = convertView.findViewById(R.id.play_parent);
                convertView.setTag(detailViewHolder);
            } else {
                detailViewHolder = (DetailViewHolder) convertView.getTag();
            }
            // Rows are read from the list passed at construction, the same list the base adapter
            // counts.
            StudentHomeworkListBean.ListBean.DetailBean detailBean = details.get(position);
            detailViewHolder.titleText.setText(detailBean.homeworkName);
            //分级阅读部分
            if (detailBean.unitType == 2) {
                detailViewHolder.assignText.setText("听读");
                // A complete value of 0 shows the not-done text; any other value shows the done
                // image.
                if (detailBean.complete == 0) {
                    detailViewHolder.teachText.setVisibility(View.VISIBLE);
                    detailViewHolder.teachText.setText("未完成");
                    detailViewHolder.teachOverImage.setVisibility(View.INVISIBLE);
                } else {
                    detailViewHolder.teachOverImage.setVisibility(View.VISIBLE);
                    detailViewHolder.teachText.setVisibility(View.INVISIBLE);
                }
                detailViewHolder.scoreText.setText(String.valueOf(detailBean.score));
                detailViewHolder.playParent.setVisibility(View.GONE);
            } else {
                //自然拼音部分
                detailViewHolder.assignText.setText("学习");
                // teach and play each use 0 for not done; any other value shows the done image.
                if (detailBean.teach == 0) {
                    detailViewHolder.teachText.setVisibility(View.VISIBLE);
                    detailViewHolder.teachText.setText("未完成");
                    detailViewHolder.teachOverImage.setVisibility(View.INVISIBLE);
                } else {
                    detailViewHolder.teachOverImage.setVisibility(View.VISIBLE);
                    detailViewHolder.teachText.setVisibility(View.INVISIBLE);
                }

                if (detailBean.play == 0) {
                    // Books with id 4 or 5 show three dashes instead of the not-done text when
                    // play is 0.
                    if (detailBean.bookId == 4 || detailBean.bookId == 5) {
                        detailViewHolder.playText.setText("---");
                    } else {
                        detailViewHolder.playText.setText("未完成");
                    }
                    detailViewHolder.playText.setVisibility(View.VISIBLE);
                    detailViewHolder.playOverImage.setVisibility(View.INVISIBLE);
                } else {
                    detailViewHolder.playOverImage.setVisibility(View.VISIBLE);
                    detailViewHolder.playText.setVisibility(View.INVISIBLE);
                }

                detailViewHolder.scoreText.setText(String.valueOf(detailBean.score));
            }
            return convertView;
        }

        public class DetailViewHolder {
            TextView titleText;
            TextView assignText;
            TextView teachText;
            TextView playText;
            TextView scoreText;
            ImageView playOverImage;
            ImageView teachOverImage;
            FrameLayout playParent;
        }
    }

    /**
     * Both callbacks are stored for holders bound later; the detail callback may be null, since
     * its use is guarded.
     */
    public void setListeners(ItemClickCallback<List<StudentHomeworkListBean.ListBean.DetailBean>> callback, OnHomeworkClickListener homeworkClickListener) {
        detailCallback = callback;
        this.homeworkClickListener = homeworkClickListener;
    }

    /**
     * 重新计算ListView高度，使其完整显示所有item
     *
     * @param listView
     * @return Height of the listView items
     */
    public int measureListHeight(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return 0;
        }
        int totalHeight = 0;
        // Each row is inflated fresh with a null convertView and measured with unspecified width
        // and height, so it reports its natural size.
        for (int i = 0; i < adapter.getCount(); i++) {
            View listItem = adapter.getView(i, null, listView);
            listItem.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

            totalHeight += listItem.getMeasuredHeight();

        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers sit only between rows, hence count minus one: three rows of 40 px with a 1 px
        // divider give 120 + 2 = 122.
        params.height = totalHeight + (listView.getDividerHeight() * (adapter.getCount() - 1));
        listView.setLayoutParams(params);
        listView.requestLayout();
        // The returned total excludes dividers, unlike the height applied to the layout.
        return totalHeight;
    }

}
