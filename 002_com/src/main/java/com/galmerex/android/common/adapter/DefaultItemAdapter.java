/*
 * Abstract subclass of BaseItemAdapter that adds nothing; subclasses still implement getView.
 */
package com.galmerex.android.common.adapter;

public abstract class DefaultItemAdapter extends BaseItemAdapter {



}
