/*
 * Stand-in for the mall framework's JSON entry (com.jd.framework.json), which no registry serves: fastjson's
 * JSON, whose parseObject and parseArray with a class are what the callers use.
 */
package com.jd.framework.json;

import com.alibaba.fastjson.JSON;

public abstract class JDJSON extends JSON {
}
