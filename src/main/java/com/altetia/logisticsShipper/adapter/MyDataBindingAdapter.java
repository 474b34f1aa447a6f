package com.altetia.logisticsShipper.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

/**
 * RecyclerView adapter for data-bound rows: each row is inflated from layoutId, gets its item as
 * the binding variable variableId, and is then handed to the Decorator for what the binding does
 * not do. It shows the caller's own list, so the caller changes that list and calls
 * notifyDataSetChanged.
 */
public class MyDataBindingAdapter<T> extends RecyclerView.Adapter<MyDataBindingAdapter.ViewHolder> {

    private List<T> list;
    private int layoutId;
    private int variableId;
    private LayoutInflater inflater;
    private Decorator decorator;

    public MyDataBindingAdapter(List<T> list, int layoutId, int variableId, Context context) {
        this.list = list;
        this.layoutId = layoutId;
        this.variableId = variableId;
        this.inflater = LayoutInflater.from(context);
    }

    public void setDecorator(Decorator decorator) {
        this.decorator = decorator;
    }

    /**
     * Shows list in place of the current one.
     */
    public void setListAll(List<T> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void removeposition(int position) {
        list.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewDataBinding binding = DataBindingUtil.inflate(inflater, layoutId, parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.binding.setVariable(variableId, list.get(position));
        holder.binding.executePendingBindings();
        if (decorator != null) {
            decorator.decorator(holder, position, getItemViewType(position));
        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private ViewDataBinding binding;

        public ViewHolder(ViewDataBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public ViewDataBinding getBinding() {
            return binding;
        }
    }

    public interface Decorator {
        void decorator(ViewHolder holder, int position, int viewType);
    }
}
