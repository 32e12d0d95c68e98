/*
 * Spring configuration that exposes AeModuleDelegatorImpl as the AeModuleDelegator bean, importing
 * ObjectActionSpringConfig so the import and log helpers it needs can be injected.
 */
package com.torneno.obejecttemplates;

import com.torneno.ag.ExtendedGroupService;
import com.torneno.object.action.ObjectActionSpringConfig;
import com.torneno.object.action.template.ImportObjectTemplateHelper;
import com.torneno.object.action.template.ImportObjectTemplateLogHelper;
import com.torneno.objecttemplates.AeModuleDelegator;
import com.torneno.services.spring.ServiceContextProvider;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;

@Configuration
@Import(ObjectActionSpringConfig.class)
public class ObjectTemplatesDependencyHelpersSpringConfig {
    /**
     * Spring supplies all four dependencies by type; they are passed on in the constructor's
     * order, with the service context provider before the group service.
     */
    @Bean
    public AeModuleDelegator aeModuleDelegator(ImportObjectTemplateHelper importObjectTemplateHelper,
                                               ImportObjectTemplateLogHelper importObjectTemplateLogHelper,
                                               ServiceContextProvider serviceContextProvider,
                                               ExtendedGroupService extendedGroupService) {
        return new AeModuleDelegatorImpl(importObjectTemplateHelper, importObjectTemplateLogHelper, serviceContextProvider, extendedGroupService);
    }
}
