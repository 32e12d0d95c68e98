package com.torneno.object.action;

import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;

/**
 * Stand-in for the host platform's configuration of the import and log helpers.
 */
@Configuration
@ComponentScan("com.torneno.object.action.template")
public class ObjectActionSpringConfig {
}
