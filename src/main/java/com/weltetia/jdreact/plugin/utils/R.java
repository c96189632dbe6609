package com.weltetia.jdreact.plugin.utils;

public final class R{
}
