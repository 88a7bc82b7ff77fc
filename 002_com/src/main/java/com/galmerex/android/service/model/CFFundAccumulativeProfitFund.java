package com.galmerex.android.service.model;

import java.io.Serializable;

public class CFFundAccumulativeProfitFund implements Serializable {
}
