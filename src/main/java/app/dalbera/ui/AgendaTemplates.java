package app.dalbera.ui;

import java.util.List;

/**
 * The built-in agenda templates. Every label is a string-table key.
 */
public abstract class AgendaTemplates {

    /**
     * Six templates in this order: pet-grooming, barbershop, salon, clinic, classes, other. Each
     * takes an id, a label key, its services and its hours. E wraps a single service and F takes
     * an array. Hours exist only for weekdays 1 to 5, so days 0, 6 and 7 have no entry. Every
     * template runs 09:00 to 18:00 except classes, which runs 16:00 to 20:00. Service ids repeat
     * across templates: "haircut" is 30 minutes plus a 5-minute buffer (35 in total) in
     * barbershop, but 45 plus 10 (55) in salon. So a service id is unique only within its
     * template. Classes and other have a zero buffer. Times are zero-padded HH:MM strings,
     * matching the text comparison in AgendaTemplateHours.
     */
    public static final List templates = h0.h_2.F(new AgendaTemplate[]{
            new AgendaTemplate(
                    "pet-grooming",
                    "bipe_agenda_template_pet_grooming",
                    h0.h_2.F(new AgendaTemplateService[]{
                            new AgendaTemplateService("bath", 60, 15, "bipe_agenda_service_bath"),
                            new AgendaTemplateService("grooming", 90, 15, "bipe_agenda_service_grooming"),
                    }),
                    h0.h_2.F(new AgendaTemplateHours[]{
                            new AgendaTemplateHours(1, "09:00", "18:00"),
                            new AgendaTemplateHours(2, "09:00", "18:00"),
                            new AgendaTemplateHours(3, "09:00", "18:00"),
                            new AgendaTemplateHours(4, "09:00", "18:00"),
                            new AgendaTemplateHours(5, "09:00", "18:00"),
                    })),
            new AgendaTemplate(
                    "barbershop",
                    "bipe_agenda_template_barbershop",
                    h0.h_2.F(new AgendaTemplateService[]{
                            new AgendaTemplateService("haircut", 30, 5, "bipe_agenda_service_haircut"),
                            new AgendaTemplateService("beard", 20, 5, "bipe_agenda_service_beard"),
                    }),
                    h0.h_2.F(new AgendaTemplateHours[]{
                            new AgendaTemplateHours(1, "09:00", "18:00"),
                            new AgendaTemplateHours(2, "09:00", "18:00"),
                            new AgendaTemplateHours(3, "09:00", "18:00"),
                            new AgendaTemplateHours(4, "09:00", "18:00"),
                            new AgendaTemplateHours(5, "09:00", "18:00"),
                    })),
            new AgendaTemplate(
                    "salon",
                    "bipe_agenda_template_salon",
                    h0.h_2.E(new AgendaTemplateService("haircut", 45, 10, "bipe_agenda_service_haircut")),
                    h0.h_2.F(new AgendaTemplateHours[]{
                            new AgendaTemplateHours(1, "09:00", "18:00"),
                            new AgendaTemplateHours(2, "09:00", "18:00"),
                            new AgendaTemplateHours(3, "09:00", "18:00"),
                            new AgendaTemplateHours(4, "09:00", "18:00"),
                            new AgendaTemplateHours(5, "09:00", "18:00"),
                    })),
            new AgendaTemplate(
                    "clinic",
                    "bipe_agenda_template_clinic",
                    h0.h_2.E(new AgendaTemplateService("consultation", 30, 10, "bipe_agenda_service_consultation")),
                    h0.h_2.F(new AgendaTemplateHours[]{
                            new AgendaTemplateHours(1, "09:00", "18:00"),
                            new AgendaTemplateHours(2, "09:00", "18:00"),
                            new AgendaTemplateHours(3, "09:00", "18:00"),
                            new AgendaTemplateHours(4, "09:00", "18:00"),
                            new AgendaTemplateHours(5, "09:00", "18:00"),
                    })),
            new AgendaTemplate(
                    "classes",
                    "bipe_agenda_template_classes",
                    h0.h_2.E(new AgendaTemplateService("class", 60, 0, "bipe_agenda_service_class")),
                    h0.h_2.F(new AgendaTemplateHours[]{
                            new AgendaTemplateHours(1, "16:00", "20:00"),
                            new AgendaTemplateHours(2, "16:00", "20:00"),
                            new AgendaTemplateHours(3, "16:00", "20:00"),
                            new AgendaTemplateHours(4, "16:00", "20:00"),
                            new AgendaTemplateHours(5, "16:00", "20:00"),
                    })),
            new AgendaTemplate(
                    "other",
                    "bipe_agenda_template_other",
                    h0.h_2.E(new AgendaTemplateService("generic", 30, 0, "bipe_agenda_service_generic")),
                    h0.h_2.F(new AgendaTemplateHours[]{
                            new AgendaTemplateHours(1, "09:00", "18:00"),
                            new AgendaTemplateHours(2, "09:00", "18:00"),
                            new AgendaTemplateHours(3, "09:00", "18:00"),
                            new AgendaTemplateHours(4, "09:00", "18:00"),
                            new AgendaTemplateHours(5, "09:00", "18:00"),
                    })),
    });
}
