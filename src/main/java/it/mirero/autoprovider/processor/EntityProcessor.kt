/*
 * Annotation processor that turns each @Entity class into a generated source file. Each class is
 * wrapped in an EntityModel, and a file is created under the model's generatedQualifier. The
 * shared FreeMarker template then renders the model into that file. Failures become compiler
 * errors, so one bad entity does not stop the others.
 */
package it.mirero.autoprovider.processor

import freemarker.template.Template
import freemarker.template.TemplateException

import it.mirero.autoprovider.annotation.Entity
import it.mirero.autoprovider.processor.interfaces.IEntity
import it.mirero.autoprovider.processor.model.EntityModel

import javax.annotation.processing.AbstractProcessor
import javax.annotation.processing.RoundEnvironment
import javax.annotation.processing.SupportedAnnotationTypes
import javax.annotation.processing.SupportedSourceVersion
import javax.lang.model.SourceVersion
import javax.lang.model.element.TypeElement
import javax.tools.Diagnostic

@SupportedSourceVersion(SourceVersion.RELEASE_7)
@SupportedAnnotationTypes("it.mirero.autoprovider.annotation.Entity")
class EntityProcessor : AbstractProcessor() {

    /**
     * Loaded once per processor instance and reused for every entity and round.
     */
    private val template: Template = FreemarkerTemplateLoader(javaClass)
        .load("entity.ftl")

    override fun process(
        annotations: MutableSet<out TypeElement>,
        roundEnv: RoundEnvironment
    ): Boolean {
        roundEnv.getElementsAnnotatedWith(Entity::class.java)
            .forEach {
                try {
                    // Applying @Entity to a non-type makes this cast fail, which the generic catch
                    // reports.
                    val entity: IEntity = EntityModel(it as TypeElement)
                    // Passing the annotated class as the originating element ties the generated
                    // file to it.
                    val fileObject = processingEnv.filer.createSourceFile(entity.generatedQualifier, it)
                    try {
                        fileObject.openWriter().use { writer ->
                            template.process(entity, writer)
                        }
                    } catch (e: TemplateException) {
                        processingEnv.messager
                            .printMessage(Diagnostic.Kind.ERROR, e.toString())
                        // Removes the partly written file after a template failure.
                        fileObject.delete()
                    }
                } catch (ie: InvalidModelException) {
                    // Reported on the exception's own element, which may be a member rather than
                    // the entity class.
                    processingEnv.messager.printMessage(
                        Diagnostic.Kind.ERROR,
                        ie.message ?: ie.toString(),
                        ie.element
                    )
                } catch (e: Exception) {
                    // Any other failure is attached to the annotated class itself.
                    processingEnv.messager.printMessage(
                        Diagnostic.Kind.ERROR,
                        e.message ?: e.toString(),
                        it
                    )
                }
            }
        // Returning true claims the Entity annotation, so no later processor receives it.
        return true
    }
}
