package com.welvotia.common.model;

// The aggregator's init parameters; this channel reads none of them.
public class JHInitParams {
}
