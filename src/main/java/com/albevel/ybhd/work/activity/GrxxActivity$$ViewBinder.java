/*
 * Binds the thirteen views of the read-only driver-info screen into GrxxActivity's public fields
 * by id, with no click handlers. Each lookup uses findRequiredView, so a layout without any of
 * these ids fails at bind time with a message naming the field. unbind sets the same thirteen
 * fields back to null.
 */
package com.albevel.ybhd.work.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.albevel.ybhd.R;

public class GrxxActivity$$ViewBinder<T extends GrxxActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The description strings use the Java field names, which differ from the layout ids here (cv_xm
   * binds cvXm). An error message therefore names the field, not the id.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.cv_xm, "field 'cvXm'");
    target.cvXm = finder.castView(view, R.id.cv_xm, "field 'cvXm'");
    view = finder.findRequiredView(source, R.id.cv_xb, "field 'cvXb'");
    target.cvXb = finder.castView(view, R.id.cv_xb, "field 'cvXb'");
    view = finder.findRequiredView(source, R.id.cv_csrq, "field 'cvCsrq'");
    target.cvCsrq = finder.castView(view, R.id.cv_csrq, "field 'cvCsrq'");
    view = finder.findRequiredView(source, R.id.cv_jszhm, "field 'cvJszhm'");
    target.cvJszhm = finder.castView(view, R.id.cv_jszhm, "field 'cvJszhm'");
    view = finder.findRequiredView(source, R.id.cv_zjlx, "field 'cvZjlx'");
    target.cvZjlx = finder.castView(view, R.id.cv_zjlx, "field 'cvZjlx'");
    view = finder.findRequiredView(source, R.id.cv_cclzrq, "field 'cvCclzrq'");
    target.cvCclzrq = finder.castView(view, R.id.cv_cclzrq, "field 'cvCclzrq'");
    view = finder.findRequiredView(source, R.id.cv_jszdqrq, "field 'cvJszdqrq'");
    target.cvJszdqrq = finder.castView(view, R.id.cv_jszdqrq, "field 'cvJszdqrq'");
    view = finder.findRequiredView(source, R.id.iv_cclzrq, "field 'ivCclzrq'");
    target.ivCclzrq = finder.castView(view, R.id.iv_cclzrq, "field 'ivCclzrq'");
    view = finder.findRequiredView(source, R.id.iv_jszzp, "field 'ivJszzp'");
    target.ivJszzp = finder.castView(view, R.id.iv_jszzp, "field 'ivJszzp'");
    view = finder.findRequiredView(source, R.id.iv_sfzzp, "field 'ivSfzzp'");
    target.ivSfzzp = finder.castView(view, R.id.iv_sfzzp, "field 'ivSfzzp'");
    view = finder.findRequiredView(source, R.id.iv_sfzfmzp, "field 'ivSfzfmzp'");
    target.ivSfzfmzp = finder.castView(view, R.id.iv_sfzfmzp, "field 'ivSfzfmzp'");
    view = finder.findRequiredView(source, R.id.iv_zgz, "field 'iv_zgz'");
    target.iv_zgz = finder.castView(view, R.id.iv_zgz, "field 'iv_zgz'");
  }

  /**
   * After this call the fields are null. Code that runs later, including a getInfo callback that
   * is still pending, finds null views.
   */
  @Override public void unbind(T target) {
    target.title = null;
    target.cvXm = null;
    target.cvXb = null;
    target.cvCsrq = null;
    target.cvJszhm = null;
    target.cvZjlx = null;
    target.cvCclzrq = null;
    target.cvJszdqrq = null;
    target.ivCclzrq = null;
    target.ivJszzp = null;
    target.ivSfzzp = null;
    target.ivSfzfmzp = null;
    target.iv_zgz = null;
  }
}
