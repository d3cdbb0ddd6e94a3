/*
 * Defines the fixed catalog of six agenda templates. Each template is built from an id, a
 * string-table key for its title, a list of services and a list of weekday hours. The whole
 * catalog is created once, when the class loads, and is held in a single static list.
 * AgendaTemplateService and AgendaTemplateHours serve only as plain values inside it. Every
 * template lists weekdays 1 to 5 and nothing else, so a weekday number outside that range has no
 * hours in any template.
 */
package app.dalbera.ui;

import java.util.List;
import kotlin.collections.CollectionsKt;

/**
 * The built-in agenda templates. Every label is a string-table key.
 */
public abstract class AgendaTemplates {

    /**
     * The list is raw-typed, but each element is a BipeAgendaTemplate. Service ids are unique
     * within a template but not across templates: "haircut" appears in barbershop (30 minutes plus
     * 5 after) and in salon (45 plus 10) under the same name key. Most templates open from 09:00
     * to 18:00, a 540-minute day. Classes opens from 16:00 to 20:00, which is 240 minutes and fits
     * exactly four 60-minute classes because its buffer is 0. Salon, clinic, classes and other
     * each offer a single service, built with the one-argument listOf.
     */
    public static final List templates = CollectionsKt.listOf(new BipeAgendaTemplate[]{
            new BipeAgendaTemplate(
                    "pet-grooming",
                    "bipe_agenda_template_pet_grooming",
                    CollectionsKt.listOf(new AgendaTemplateService[]{
                            new AgendaTemplateService("bath", 60, 15, "bipe_agenda_service_bath"),
                            new AgendaTemplateService("grooming", 90, 15, "bipe_agenda_service_grooming"),
                    }),
                    CollectionsKt.listOf(new AgendaTemplateHours[]{
                            new AgendaTemplateHours(1, "09:00", "18:00"),
                            new AgendaTemplateHours(2, "09:00", "18:00"),
                            new AgendaTemplateHours(3, "09:00", "18:00"),
                            new AgendaTemplateHours(4, "09:00", "18:00"),
                            new AgendaTemplateHours(5, "09:00", "18:00"),
                    })),
            new BipeAgendaTemplate(
                    "barbershop",
                    "bipe_agenda_template_barbershop",
                    CollectionsKt.listOf(new AgendaTemplateService[]{
                            new AgendaTemplateService("haircut", 30, 5, "bipe_agenda_service_haircut"),
                            new AgendaTemplateService("beard", 20, 5, "bipe_agenda_service_beard"),
                    }),
                    CollectionsKt.listOf(new AgendaTemplateHours[]{
                            new AgendaTemplateHours(1, "09:00", "18:00"),
                            new AgendaTemplateHours(2, "09:00", "18:00"),
                            new AgendaTemplateHours(3, "09:00", "18:00"),
                            new AgendaTemplateHours(4, "09:00", "18:00"),
                            new AgendaTemplateHours(5, "09:00", "18:00"),
                    })),
            new BipeAgendaTemplate(
                    "salon",
                    "bipe_agenda_template_salon",
                    CollectionsKt.listOf(new AgendaTemplateService("haircut", 45, 10, "bipe_agenda_service_haircut")),
                    CollectionsKt.listOf(new AgendaTemplateHours[]{
                            new AgendaTemplateHours(1, "09:00", "18:00"),
                            new AgendaTemplateHours(2, "09:00", "18:00"),
                            new AgendaTemplateHours(3, "09:00", "18:00"),
                            new AgendaTemplateHours(4, "09:00", "18:00"),
                            new AgendaTemplateHours(5, "09:00", "18:00"),
                    })),
            new BipeAgendaTemplate(
                    "clinic",
                    "bipe_agenda_template_clinic",
                    CollectionsKt.listOf(new AgendaTemplateService("consultation", 30, 10, "bipe_agenda_service_consultation")),
                    CollectionsKt.listOf(new AgendaTemplateHours[]{
                            new AgendaTemplateHours(1, "09:00", "18:00"),
                            new AgendaTemplateHours(2, "09:00", "18:00"),
                            new AgendaTemplateHours(3, "09:00", "18:00"),
                            new AgendaTemplateHours(4, "09:00", "18:00"),
                            new AgendaTemplateHours(5, "09:00", "18:00"),
                    })),
            new BipeAgendaTemplate(
                    "classes",
                    "bipe_agenda_template_classes",
                    CollectionsKt.listOf(new AgendaTemplateService("class", 60, 0, "bipe_agenda_service_class")),
                    CollectionsKt.listOf(new AgendaTemplateHours[]{
                            new AgendaTemplateHours(1, "16:00", "20:00"),
                            new AgendaTemplateHours(2, "16:00", "20:00"),
                            new AgendaTemplateHours(3, "16:00", "20:00"),
                            new AgendaTemplateHours(4, "16:00", "20:00"),
                            new AgendaTemplateHours(5, "16:00", "20:00"),
                    })),
            new BipeAgendaTemplate(
                    "other",
                    "bipe_agenda_template_other",
                    CollectionsKt.listOf(new AgendaTemplateService("generic", 30, 0, "bipe_agenda_service_generic")),
                    CollectionsKt.listOf(new AgendaTemplateHours[]{
                            new AgendaTemplateHours(1, "09:00", "18:00"),
                            new AgendaTemplateHours(2, "09:00", "18:00"),
                            new AgendaTemplateHours(3, "09:00", "18:00"),
                            new AgendaTemplateHours(4, "09:00", "18:00"),
                            new AgendaTemplateHours(5, "09:00", "18:00"),
                    })),
    });
}
