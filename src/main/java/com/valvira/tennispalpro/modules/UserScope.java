package com.valvira.tennispalpro.modules;

import javax.inject.Scope;

/**
 * User Scope
 */
@Scope
public @interface UserScope {
}
