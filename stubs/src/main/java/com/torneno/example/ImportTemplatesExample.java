package com.torneno.example;

import com.torneno.ag.ExtendedGroupService;
import com.torneno.obejecttemplates.ObjectTemplatesDependencyHelpersSpringConfig;
import com.torneno.objecttemplates.AeModuleDelegator;
import com.torneno.objecttemplates.DesignObjectTemplateResult;
import com.torneno.objecttemplates.ObjectTemplateErrorHandler;
import com.torneno.objecttemplates.TemplateObjectXml;
import com.torneno.objecttemplates.recipe.RecipeObject;
import com.torneno.objecttemplates.recipe.TemplateRecipe;
import com.torneno.services.spring.ServiceContextProvider;

import java.io.IOException;
import java.io.Serializable;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.context.annotation.AnnotationConfigApplicationContext;

/**
 * Example host: a Spring context with a logged-in user and a group service, importing the templates
 * given as APP_UUID OBJECT_TYPE:STATUS:UUID:XML_FILE...
 */
public class ImportTemplatesExample {
    public static AnnotationConfigApplicationContext createContext(String userName) {
        AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext();
        context.registerBean(ServiceContextProvider.class, () -> new ServiceContextProvider(userName));
        context.registerBean(ExtendedGroupService.class);
        context.register(ObjectTemplatesDependencyHelpersSpringConfig.class);
        context.refresh();
        return context;
    }

    public static void main(String[] args) throws IOException {
        List<TemplateObjectXml> templateObjectXmls = new ArrayList<>();
        Map<Serializable, String> uuidToRecipeObjectIdMap = new HashMap<>();
        for (int i = 1; i < args.length; i++) {
            String[] parts = args[i].split(":", 4);
            templateObjectXmls.add(new TemplateObjectXml(TemplateRecipe.ObjectType.valueOf(parts[0]), parts[2],
                    Files.readString(Path.of(parts[3])), null, RecipeObject.ObjectStatus.valueOf(parts[1]), null));
            uuidToRecipeObjectIdMap.put(parts[2], Path.of(parts[3]).getFileName().toString());
        }

        try (AnnotationConfigApplicationContext context = createContext("designer")) {
            DesignObjectTemplateResult result = context.getBean(AeModuleDelegator.class)
                    .importTemplateXmls(templateObjectXmls, args[0], uuidToRecipeObjectIdMap, new ObjectTemplateErrorHandler());
            System.out.println("success: " + result.success());
            result.generationResults().forEach((objectType, idAndUuid) -> System.out.println(objectType + ": " + idAndUuid));
            result.errors().forEach(error -> System.out.println("error " + error.errorCode() + ": " + error.message()));
            if (result.importMessages() != null) {
                System.out.println("import messages:\n" + result.importMessages());
            }
        }
    }
}
